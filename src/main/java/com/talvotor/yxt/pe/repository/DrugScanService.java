/*
 * Looks up drug information for a scanned code. getScanResultInfo first queries an external scan
 * site. That site returns JSON whose data field holds XML, which parseScanResultXml walks with DOM
 * to fill a ScanResultInfo, matching labelled entries against localized strings from the stored
 * Context. Only when that remote path yields null does it fall back to the get_scan_info action on
 * FDABaseDataService.ashx through HttpConnector. The instance is created on the first getInstance
 * call and keeps the Context from that call.
 */
package com.talvotor.yxt.pe.repository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.ExternFlowResponse;
import com.talvotor.yxt.pe.beans.ScanResultInfo;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DrugScanService extends BaseService {
	private Context context = null;
	private static DrugScanService instance = null;
	
	private DrugScanService(Context context) {
		this.context = context;
	}
	
	/**
	 * The context argument is used only on the first call; later calls return the existing
	 * instance and ignore it.
	 */
	public static DrugScanService getInstance(Context context) {
		if(instance == null) {
			instance = new DrugScanService(context);
		}
		
		return instance;
	}
	
	/*
	 * 从扫码网站上获取数据
	 */
	private ScanResultInfo fetchRemoteScanInfo(String code) {
		// Returns null on a non-200 status, an empty body, a response whose success flag is false,
		// or any exception; the finally block disconnects the connection in every case.
		HttpURLConnection conn = null;
		try {
            // The host comes from the yxt.host system property with a built-in default; the code
            // is URL-encoded as UTF-8 before MessageFormat substitutes it for {0}, so characters
            // such as & or spaces cannot break the query string.
            String url = "http://" + System.getProperty("yxt.host", "scan.example") + "/?action=drug&code={0}";
            url = MessageFormat.format(url, URLEncoder.encode(code, "UTF-8"));

            conn = (HttpURLConnection) (new URL(url)).openConnection();
            // Connection setup gives up after 3000 ms.
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect(); 
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
            	BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));         	
            	StringBuffer sb = new StringBuffer();
            	String line = null;
            	// Lines are joined without separators, which leaves JSON intact because newlines
            	// between tokens are only whitespace.
            	while((line = br.readLine())!= null) {
            		sb.append(line);
            	}
            	br.close();
            	
            	String json = sb.toString();
            	if(json != null && json.length() > 0){
            		ExternFlowResponse resp = (ExternFlowResponse) JsonUtils.fromJson(json, ExternFlowResponse.class);
            		// The data field carries the XML document; even a partly parsed result from it
            		// counts as found and stops the fallback.
            		if(resp != null && resp.success){
            			return parseScanResultXml(resp.data);
            		}
            	}
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
		
		return null;
	}
	
	private ScanResultInfo parseScanResultXml(String xml) {
	    // Stays null if parsing fails before the root is read, for example on null or malformed
	    // XML. Once it is created it is returned even if a later field fails, so callers may get a
	    // partly filled object.
	    ScanResultInfo info = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// 解析器不支持时沿用默认设置
		}
		DocumentBuilder db = null;
		try {			
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			db = factory.newDocumentBuilder();
			Document document = db.parse(is);
			Element root = document.getDocumentElement();
			
			info = new ScanResultInfo();
			NodeList list = root.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {				
				Node ch = list.item(i);
				// Only elements count; whitespace text nodes between elements are skipped.
				if (ch.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) ch;
					if ("result".equals(e.getNodeName())) {
						// Only the first child node is read, so text split across several nodes
						// contributes just its first piece; an empty element leaves the field
						// untouched.
						Node c = e.getFirstChild();
						// Integer.parseInt throws on non-numeric text; the outer catch then ends
						// the walk and returns info with only the fields set so far.
						if (c != null)
							info.result = Integer.parseInt(c.getNodeValue());
					} else if ("message".equals(e.getNodeName())) {
						Node c = e.getFirstChild();
						if (c != null)
							info.message = c.getNodeValue();
					} else if ("code".equals(e.getNodeName())) {
						Node c = e.getFirstChild();
						if (c != null)
							info.code = c.getNodeValue();
					} else if ("prodExpired".equals(e.getNodeName())) {
						Node c = e.getFirstChild();
						// Boolean.parseBoolean yields true only for the text true in any letter
						// case; any other text, such as 1 or yes, becomes false.
						if (c != null)
							info.prodExpired = Boolean.parseBoolean(c
									.getNodeValue());
					} else if ("queryCount".equals(e.getNodeName())) {
						Node c = e.getFirstChild();
						if (c != null)
							info.queryCount = Integer.parseInt(c.getNodeValue());
					} else if ("firstQuery".equals(e.getNodeName())) {
						Node c = e.getFirstChild();
						if (c != null)
							info.firstQuery = c.getNodeValue();
					} else if ("qualityReport".equals(e.getNodeName())) {
						Node c = e.getFirstChild();
						if (c != null)
							info.qualityReport = Boolean.parseBoolean(c
									.getNodeValue());
					} else if ("infos".equals(e.getNodeName())) {
						// Each child element of infos is one entry with name and value
						// sub-elements. If either repeats, the last one wins, and a missing value
						// leaves value null, which is still assigned when the name matches.
						NodeList infoList = e.getChildNodes();
						if (infoList != null && infoList.getLength() > 0) {
							for (int j = 0; j < infoList.getLength(); j++) {
								Node cn = infoList.item(j);
								if (cn.getNodeType() == Node.ELEMENT_NODE) {
									Element ec = (Element)cn;
									NodeList items = ec.getChildNodes();
									if (items != null && items.getLength() > 0) {
										String name = null;
										String value = null;
										for(int m=0;m<items.getLength();m++) {
											Node pc = items.item(m);
											if (pc.getNodeType() == Node.ELEMENT_NODE) {									
												if ("name".equals(pc.getNodeName())) {
													Node c = pc.getFirstChild();
													if (c != null)
														name = c.getNodeValue();
												} else if ("value".equals(pc.getNodeName())) {
													Node c = pc.getFirstChild();
													if (c != null)
														value = c.getNodeValue();
												}
											}
										}
										
										// 按名称标签匹配字段
										if(name != null) {
											// Each label is tested as a substring of the name, and
											// the first matching branch wins, so a name containing
											// two labels fills only the earlier field.
											if(name.indexOf(context.getString(R.string.lb_common_name)) >= 0) {
												info.CommonName = value;
											} else if(name.indexOf(context.getString(R.string.lb_article_number)) >= 0) {
												info.articleNumber = value;
											} else if(name.indexOf(context.getString(R.string.lb_manufactuer)) >= 0) {
												info.Manufactuer = value;
											} else if(name.indexOf(context.getString(R.string.lb_batchnumber)) >= 0) {
												info.Batchnumber = value;
											} else if(name.indexOf(context.getString(R.string.lb_date_of_manufacture)) >= 0) {
												info.DataOfManufacture = value;
											} else if(name.indexOf(context.getString(R.string.lb_expired_date)) >= 0) {
												info.ExpiredDate = value;
											}
										}
									}
								}
							}
						}
					} else if ("extraInfos".equals(e.getNodeName())) {
						// Uses the same name/value entry layout as infos, mapped onto the
						// formulation, packing, drug type, approval and flow status fields.
						NodeList infoList = e.getChildNodes();
						if (infoList != null && infoList.getLength() > 0) {
							for (int j = 0; j < infoList.getLength(); j++) {
								Node cn = infoList.item(j);
								if (cn.getNodeType() == Node.ELEMENT_NODE) {
									Element ec = (Element)cn;
									NodeList items = ec.getChildNodes();
									if (items != null && items.getLength() > 0) {
										String name = null;
										String value = null;
										for(int m=0;m<items.getLength();m++) {
											Node pc = items.item(m);
											if (pc.getNodeType() == Node.ELEMENT_NODE) {									
												if ("name".equals(pc.getNodeName())) {
													Node c = pc.getFirstChild();
													if (c != null)
														name = c.getNodeValue();
												} else if ("value".equals(pc.getNodeName())) {
													Node c = pc.getFirstChild();
													if (c != null)
														value = c.getNodeValue();
												}
											}
										}
										
										if(name != null) {
											if(name.indexOf(context.getString(R.string.lb_formulation)) >= 0) {
												info.Formulations = value;
											} else if(name.indexOf(context.getString(R.string.lb_standard)) >= 0) {
												info.Standard = value;
											} else if(name.indexOf(context.getString(R.string.lb_formulation_unit)) >= 0) {
												info.FormulationUnit = value;
											} else if(name.indexOf(context.getString(R.string.lb_packing_unit)) >= 0) {
												info.PackingUnit = value;
											} else if(name.indexOf(context.getString(R.string.lb_packing_standard)) >= 0) {
												info.PackingStandard = value;
											} else if(name.indexOf(context.getString(R.string.lb_drug_type)) >= 0) {
												info.DrugType = value;
											} else if(name.equals(context.getString(R.string.lb_approval_number))) {
												info.ApprovalNumber = value;
											} else if(name.indexOf(context.getString(R.string.lb_approval_number_expired)) >= 0) {
												info.ApprovalNumberExpired = value;
											} else if(name.indexOf(context.getString(R.string.lb_flow_status)) >= 0) {
												info.FlowStatus = value;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Reached only on success; closing a ByteArrayInputStream has no effect in any case.
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}
	
	/**
	 * Never throws; returns null only when both the scan site and the service interface fail to
	 * produce a result.
	 */
	public ScanResultInfo getScanResultInfo(String code) {
		// 首先从扫码网站进行查询
		ScanResultInfo info = this.fetchRemoteScanInfo(code);
		// 查询不到时再调用服务接口
		if(info == null) {
			try {
				JSONObject params = new JSONObject();
				params.put("code", code);
				CustomRequest req = new CustomRequest("get_scan_info", params.toJSONString());
				CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
				// This path maps JsonData straight onto ScanResultInfo by field name, without the
				// XML label matching used for the scan site.
				if(resp.State && resp.JsonData != null) {
					info = JSON.parseObject(resp.JsonData, ScanResultInfo.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		return info;
	}
}
