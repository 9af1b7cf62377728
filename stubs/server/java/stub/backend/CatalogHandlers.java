/*
 * Stand-in for the app's backend (not part of the app): the public-data calls of the stand-in
 * server. BaseDataService.ashx (news documents, information channels, the symptom guide) and
 * FDABaseDataService.ashx (product search across and within the kinds, details, file lists,
 * images as base64, trace-code lookup), plus the news pages and the traceability site's XML.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;

class CatalogHandlers {
	private static final String BASE = "BaseDataService.ashx/", FDA = "FDABaseDataService.ashx/";
	/** Search coding (SearchInfo.Type): 1 medicine, 2 equipment, 3 cosmetic, 4 health food, 5 food. */
	private static final String[] SEARCH_KINDS = {null, "medicine", "equipment", "cosmetic", "healthfood", "food"};
	/** Kinds that have a file list (get_sfda_<kind>_file_list). */
	private static final List<String> WITH_FILES = List.of("medicine", "healthfood", "cosmetic", "equipment");
	/** Fields a keyword is matched against (substring, ignoring case); BarCode matches whole. */
	private static final String[] TEXT_KEYS = {"GenericName", "TradeName", "Name", "EnglishName", "Pinyin",
			"ApprovalNumber", "Manufacturer", "Composition"};
	private static final String[] NAME_KEYS = {"GenericName", "TradeName", "Name", "EnglishName", "Pinyin"};

	private final Store store;

	CatalogHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Handler> m) {
		m.put(BASE + "get_document_by_id", this::documentById);
		m.put(BASE + "get_home_list_news", c -> ok(page(docs(c, "OnHome", 0), c.params.getIntValue("PageNumber"),
				c.params.getIntValue("PageSize"))));
		m.put(BASE + "get_document_list", c -> ok(page(docs(c, null, c.params.getIntValue("TitleID")),
				c.params.getIntValue("PageNumber"), c.params.getIntValue("PageSize"))));
		m.put(BASE + "get_home_image_news", c -> ok(page(docs(c, "HomeBanner", 0), 1, 5)));
		m.put(BASE + "get_document_bigimage", c -> ok(docs(c, "TitleBanner", c.params.getIntValue("TitleID"))));
		m.put(BASE + "get_infomatins_title", c -> ok(sorted(store.infoTitles, "Sort")));
		m.put(BASE + "get_symptomatic_type", this::diseaseTypes);
		m.put(BASE + "get_symptomatic_by_type", this::diseases);
		m.put(FDA + "get_sfda_search_list_by_filter", this::search);
		for (String kind : Store.KINDS) {
			m.put(FDA + "get_sfda_" + kind + "_search_list", c -> searchKind(kind, c));
			m.put(FDA + "get_sfda_" + kind + "_info", c -> info(kind, c));
			if (WITH_FILES.contains(kind)) {
				m.put(FDA + "get_sfda_" + kind + "_file_list", c -> ok(fileInfos(store.filesOf(kind, c.params.getString("ID")))));
			}
		}
		m.put(FDA + "get_image_data", this::imageData);
		m.put(FDA + "get_scan_info", c -> {
			JSONObject info = scan(c.params.getString("code"));
			return info == null ? fail("没有查询到该监管码的信息") : ok(info);
		});
	}

	// ---- documents ----

	private String documentById(BackendServer.Call c) {
		for (JSONObject d : store.documents) {
			if (d.getIntValue("ID") == c.params.getIntValue("DocID")) {
				return ok(view(d, c.base()));
			}
		}
		return fail("文档不存在");
	}

	/** Documents with the flag set (or all when null) and the title (or all when 0), newest first. */
	private List<JSONObject> docs(BackendServer.Call c, String flag, int titleId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject d : store.documents) {
			if ((flag == null || d.getBooleanValue(flag)) && (titleId == 0 || d.getIntValue("TitleID") == titleId)) {
				list.add(view(d, c.base()));
			}
		}
		list.sort(Comparator.comparing((JSONObject d) -> d.getString("PublishTime")).reversed());
		return list;
	}

	/** A document as the app reads it, with the page and image URLs on this server. */
	private JSONObject view(JSONObject d, String base) {
		JSONObject v = new JSONObject(new LinkedHashMap<>(d));
		v.put("URL", base + "/Mobile/News.aspx?id=" + d.getIntValue("ID"));
		v.put("IconImageURL", store.fileUrl(base, d.getString("IconFileID")));
		v.put("PreviewImageURL", store.fileUrl(base, d.getString("PreviewFileID")));
		return v;
	}

	/** The news page (WebView) of a document, or null. */
	String newsPage(int id, String base) {
		for (JSONObject d : store.documents) {
			if (d.getIntValue("ID") == id) {
				String content = d.getString("MobileContent") != null ? d.getString("MobileContent") : d.getString("Content");
				String preview = store.fileUrl(base, d.getString("PreviewFileID"));
				return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
						+ "content=\"width=device-width\"><title>" + d.getString("Title") + "</title></head><body>"
						+ "<h2>" + d.getString("Title") + "</h2><p style=\"color:#888\">" + d.getString("Source")
						+ " " + d.getString("Author") + " " + d.getString("PublishTime") + "</p>"
						+ (preview != null ? "<img src=\"" + preview + "\" style=\"width:100%\"/>" : "")
						+ content + "</body></html>";
			}
		}
		return null;
	}

	// ---- symptom guide ----

	private String diseaseTypes(BackendServer.Call c) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject t : sorted(store.diseaseTypes, "id")) {
			JSONObject v = new JSONObject(new LinkedHashMap<>(t));
			v.put("childCount", diseasesOf(t.getIntValue("id")).size());
			list.add(v);
		}
		return ok(list);
	}

	private String diseases(BackendServer.Call c) {
		return ok(page(diseasesOf(c.params.getIntValue("DiseaseTypeID")), c.params.getIntValue("PageNumber"),
				c.params.getIntValue("PageSize")));
	}

	private List<JSONObject> diseasesOf(int typeId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject d : sorted(store.diseases, "id")) {
			if (d.getIntValue("typeid") == typeId) {
				list.add(d);
			}
		}
		return list;
	}

	// ---- products ----

	/** Keyword over medicines, equipment, cosmetics, health foods and foods (Type 0 = all). */
	private String search(BackendServer.Call c) {
		String filter = c.params.getString("filter");
		int type = c.params.getIntValue("Type");
		List<JSONObject> hits = new ArrayList<>();
		for (int t = 1; t < SEARCH_KINDS.length; t++) {
			if (type != 0 && type != t) {
				continue;
			}
			for (JSONObject p : store.catalog(SEARCH_KINDS[t])) {
				if (matches(p, filter, TEXT_KEYS)) {
					JSONObject s = new JSONObject(true);
					s.put("ID", p.getString("ID"));
					s.put("Name", first(p, NAME_KEYS));
					s.put("Manufacturer", p.getString("Manufacturer"));
					s.put("Type", t);
					s.put("IsImport", p.getBooleanValue("IsImport"));
					hits.add(s);
				}
			}
		}
		return ok(page(hits, c.params.getIntValue("count"), c.params.getIntValue("pageSize")));
	}

	/** One kind's search list: AND of barnum (whole BarCode), tradename (names), approvalnum. */
	private String searchKind(String kind, BackendServer.Call c) {
		String bar = c.params.getString("barnum");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject p : store.catalog(kind)) {
			if ((bar == null || bar.isEmpty() || bar.equals(p.getString("BarCode")))
					&& matches(p, c.params.getString("tradename"), NAME_KEYS)
					&& matches(p, c.params.getString("approvalnum"), "ApprovalNumber")) {
				hits.add(row(kind, p));
			}
		}
		return ok(page(hits, c.params.getIntValue("count"), c.params.getIntValue("pageSize")));
	}

	/** A search-list row: CosmeticType for cosmetics, FoodListType for foods, else the record. */
	private static JSONObject row(String kind, JSONObject p) {
		if (kind.equals("cosmetic")) {
			JSONObject r = new JSONObject(true);
			r.put("ID", p.getString("ID"));
			r.put("Name", p.getString("GenericName"));
			r.put("Code", p.getString("ApprovalNumber"));
			r.put("Description", p.getString("ProductEfficacy"));
			r.put("IsImport", p.getBooleanValue("IsImport"));
			return r;
		}
		if (kind.equals("food")) {
			JSONObject r = new JSONObject(true);
			for (String k : new String[] {"ID", "GenericName", "Manufacturer", "BarCode", "TypeName", "IsImport"}) {
				r.put(k, p.get(k));
			}
			return r;
		}
		return p;
	}

	/** Detail by ID; the import flag is isImport, or IsImport with CosmeticId for cosmetics. */
	private String info(String kind, BackendServer.Call c) {
		String id = c.params.containsKey("CosmeticId") ? c.params.getString("CosmeticId") : c.params.getString("ID");
		Boolean isImport = c.params.containsKey("IsImport") ? c.params.getBoolean("IsImport") : c.params.getBoolean("isImport");
		JSONObject p = id == null ? null : store.product(kind, id, isImport);
		return p == null ? fail("没有相关信息") : ok(p);
	}

	private static List<JSONObject> fileInfos(List<JSONObject> files) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject f : files) {
			JSONObject r = new JSONObject(true);
			for (String k : new String[] {"FileID", "FileName", "FullName", "ID"}) {
				r.put(k, f.get(k));
			}
			list.add(r);
		}
		return list;
	}

	/** RequestParams is a FileInfo; the reply is the file's bytes in base64. */
	private String imageData(BackendServer.Call c) {
		byte[] bytes = store.fileBytes(String.valueOf(c.params.getString("FileID")));
		return bytes == null ? fail("文件不存在") : ok(Base64.getEncoder().encodeToString(bytes));
	}

	// ---- traceability ----

	/**
	 * Looks a trace code up and counts the query: firstQuery is the time of the first query when
	 * there was one before; prodExpired compares ExpiredDate (yyyyMMdd) with today. Null if unknown.
	 */
	JSONObject scan(String code) {
		for (JSONObject t : store.traceCodes) {
			if (t.getString("code").equals(code)) {
				String first = t.getString("firstQueryAt");
				if (first == null) {
					t.put("firstQueryAt", Store.format(new Date()));
				}
				t.put("queryCount", t.getIntValue("queryCount") + 1);
				SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
				day.setTimeZone(JSON.defaultTimeZone);
				JSONObject r = new JSONObject(true);
				r.put("result", 1);
				r.put("message", "查询成功");
				r.putAll(t);
				r.remove("firstQueryAt");
				r.put("firstQuery", first);
				r.put("prodExpired", t.getString("ExpiredDate").compareTo(day.format(new Date())) < 0);
				return r;
			}
		}
		return null;
	}

	/** The traceability site's data XML for a code (labels as the app's lb_* strings), or null. */
	String scanXml(String code) {
		JSONObject r = scan(code);
		if (r == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
		for (String k : new String[] {"result", "message", "code", "prodExpired", "queryCount", "firstQuery", "qualityReport"}) {
			if (r.get(k) != null) {
				sb.append('<').append(k).append('>').append(xml(r.getString(k))).append("</").append(k).append('>');
			}
		}
		sb.append("<infos>");
		infos(sb, r, "通用名", "CommonName", "货号", "articleNumber", "生产企业", "Manufactuer", "生产批号", "Batchnumber",
				"生产日期", "DataOfManufacture", "有效期至", "ExpiredDate");
		sb.append("</infos><extraInfos>");
		infos(sb, r, "剂型", "Formulations", "制剂规格", "Standard", "制剂单位", "FormulationUnit", "包装单位", "PackingUnit",
				"包装规格", "PackingStandard", "药品类别", "DrugType", "批准文号", "ApprovalNumber",
				"批准文号有效期", "ApprovalNumberExpired", "流向", "FlowStatus");
		return sb.append("</extraInfos></root>").toString();
	}

	private static void infos(StringBuilder sb, JSONObject r, String... labelsAndKeys) {
		for (int i = 0; i < labelsAndKeys.length; i += 2) {
			if (r.getString(labelsAndKeys[i + 1]) != null) {
				sb.append("<info><name>").append(labelsAndKeys[i]).append("</name><value>")
						.append(xml(r.getString(labelsAndKeys[i + 1]))).append("</value></info>");
			}
		}
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- shared ----

	/** Page number is 1-based (0 counts as 1); page size 0 means 20; past the end gives []. */
	static <T> List<T> page(List<T> all, int page, int size) {
		page = Math.max(page, 1);
		size = size > 0 ? size : 20;
		int from = Math.min((page - 1) * size, all.size());
		return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
	}

	private static List<JSONObject> sorted(List<JSONObject> list, String key) {
		List<JSONObject> copy = new ArrayList<>(list);
		copy.sort(Comparator.comparingInt(o -> o.getIntValue(key)));
		return copy;
	}

	/** True when the keyword is empty or in one of the keys (ignoring case), or equals BarCode. */
	private static boolean matches(JSONObject p, String keyword, String... keys) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return true;
		}
		String k = keyword.trim().toLowerCase();
		if (keys == TEXT_KEYS && k.equals(p.getString("BarCode"))) {
			return true;
		}
		for (String key : keys) {
			String v = p.getString(key);
			if (v != null && v.toLowerCase().contains(k)) {
				return true;
			}
		}
		return false;
	}

	private static String first(JSONObject p, String... keys) {
		for (String key : keys) {
			if (p.getString(key) != null && !p.getString(key).isEmpty()) {
				return p.getString(key);
			}
		}
		return null;
	}
}
