/*
 * Shared HTTP client for the app's services. request builds a GET URL from getBaseUrl, the
 * URL-encoded JSON of a CustomRequest and the device query string, then parses the reply into a
 * CustomResponse without throwing. On failure it can start one of three toast threads, which call
 * back into showUntilQuit. postMultipart writes a multipart POST body and returns the reply text
 * or throws; postFormData parses that text and turns any exception into State false.
 */
package com.talvotor.yxt.pe.repository;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.util.AppLog;
import com.talvotor.yxt.pe.util.DeviceInfo;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Map;
import java.util.UUID;

/**
 * HttpURLConnection通讯工具类
 * 
 */
public class HttpConnector {

    private static HttpConnector instance = new HttpConnector();

    /**
     * 实例化HttpConnector
     */
    private HttpConnector() {
    }

    /**
     * 获取HttpConnector的唯一实例化对象
     */
    public static HttpConnector getInstance() {
        return instance;
    }

    /**
     * @param module 模块类型
     * @return 模块基url地址
     */
    public static String getBaseUrl(String module) {
        String server = System.getProperty("yxt.host", "www.drugquery.example") + "/Mobile";
        if (server.startsWith("http://")) {
            return MessageFormat.format("{0}/{1}?request=", server, module);
        } else {
            return MessageFormat.format("http://{0}/{1}?request=", server, module);
        }
    }

    /**
     * 请求数据
     *
     * @param request 请求内容
     * @return 请求结果
     */
    public CustomResponse request(CustomRequest request, String module) {
        return request(request, module, false);
    }

    /**
     * 请求数据
     *
     * @param request        请求内容
     * @param showErrorToast 请求错误时是否显示提示
     * @return 请求结果
     */
    public CustomResponse request(CustomRequest request, String module,
        boolean showErrorToast) {
        // result starts as an empty CustomResponse so every failure branch below can set State and
        // Message on it before it is returned.
        HttpURLConnection conn = null;
        CustomResponse result = new CustomResponse();
        BufferedReader bufReader;
        // URL building, connecting and parsing all sit in this try, so request reports failure
        // through result instead of throwing.
        try {
            // json请求参数
            String strCallUrl = new StringBuilder(getBaseUrl(module)).append(
                URLEncoder.encode(JsonUtils.toJson(request), "UTF-8")).append(
                DeviceInfo.getInstance(MainApplication.getInstance().getApplicationContext())
                    .toQueryString()).toString();

            AppLog.debug("requestURL", "requesturl:\"" + strCallUrl + "\"");
            // 打开和URL之间的连接
            URL url = new URL(strCallUrl);
            // The connect timeout set below bounds only the connection attempt; exceeding 8000 ms
            // raises SocketTimeoutException, handled by the first catch.
            conn = (HttpURLConnection) url.openConnection();
            // 设置最大连接时长
            conn.setConnectTimeout(8000);
            // 指定请求方式
            conn.setRequestMethod("GET");
            // 通讯注册
            conn.connect();
            // 判断请求是否成功
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 请求成功，获取返回结果
                // 得到输入流
                bufReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
                // 获取响应
                StringBuffer sbField = new StringBuffer();

                String line;

                // readLine drops line breaks, so a multi-line body is joined into one string
                // before parsing.
                while ((line = bufReader.readLine()) != null) {
                    sbField.append(line);
                }

                AppLog.debug("response", "response:" + sbField.toString());
                // On HTTP 200 the parsed body replaces the empty result, so State and Message come
                // from the server's JSON.
                result = JSON.parseObject(sbField.toString(), CustomResponse.class);
            } else {
                // 请求失败
                if (showErrorToast) {
                    // Any other status, such as 404 or 500, becomes State false with a fixed
                    // message; the toast thread runs only when showErrorToast is set.
                    new RequestErrorToastThread(this).start();
                }
                result.State = false;
                result.Message = "connection erro!";
            }

        } catch (SocketTimeoutException e) {
            // timeout
            if (showErrorToast) {
                new TimeoutToastThread(this).start();
            }

            // Caught apart from the generic catch so timeouts get their own toast and Message;
            // Java requires this subclass catch to come first.
            result.State = false;
            result.Message = "SocketTimeoutException";
        } catch (Exception e) {
            // 请求异常
            if (showErrorToast) {
                new ConnectErrorToastThread(this).start();
            }

            // Every other failure, such as an unknown host or a malformed JSON body, lands here
            // with the exception's message copied into result.
            result.State = false;
            result.Message = e.getMessage();
            e.printStackTrace();
        } finally {
            // 关闭HF连接
            conn.disconnect();
        }

        return result;
    }

    /**
     * 在提示线程中显示提示，提示显示完（LENGTH_LONG 约3.5秒）后收起，并退出该线程的消息循环，线程随之结束
     */
    void showUntilQuit(Toast toast) {
        // Must run on a thread with a prepared Looper: the Handler below binds to the calling
        // thread's Looper, and the toast threads call this between Looper.prepare and Looper.loop.
        toast.show();
        new Handler().postDelayed(() -> {
            toast.cancel();
            Looper.myLooper().quit();
        }, 3500);
    }

    public CustomResponse postFormData(Map<String, String> params, Map<String, File> filesList,
        String module) {
        // postFormData never throws: exceptions from postMultipart, including non-200 replies, and
        // parse errors leave a fresh CustomResponse with State false and Message at its default.
        CustomResponse result = new CustomResponse();

        try {
            String responseData = postMultipart(getBaseUrl(module), params, filesList);
            AppLog.debug("HttpConnect", "data:" + responseData);
            result = JSON.parseObject(responseData, CustomResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            result.State = false;
        }

        return result;
    }

    /**
     * 封装请求体信息
     *
     * @param actionUrl  请求的URL
     * @param params     请求参数
     * @param filesItems 上传文件信息
     * @return 服务端返回的内容
     * @throws IOException 建立连接失败时
     */
    public String postMultipart(String actionUrl, Map<String, String> params,
        Map<String, File> filesItems) throws IOException {
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        // Unlike request, actionUrl is used as given, so callers pass a complete URL such as
        // getBaseUrl(module); only the device query string is appended.
        String requestURL = new StringBuilder(actionUrl).append(
            DeviceInfo.getInstance(MainApplication.getInstance().getApplicationContext())
                .toQueryString()).toString();

        URL uri = new URL(requestURL);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        DataOutputStream outStream = null;
        try {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            // 请求体,封装表单字段
            StringBuilder sb = new StringBuilder();
            // Each form field becomes one part: --boundary, CRLF, its headers, a blank line, the
            // value, CRLF. Example: method=save_Complain yields a part named method whose body is
            // save_Complain.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的值
                 */
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes());
            // 发送文件数据
            if (filesItems != null) {
                // Each file part uses the map key as the form field name and the File's own name
                // as filename.
                for (Map.Entry<String, File> item : filesItems.entrySet()) {
                    StringBuilder station = new StringBuilder();
                    station.append(PREFIX);
                    station.append(BOUNDARY);
                    station.append(LINE_END);
                    station.append("Content-Disposition: form-data; name=\""
                            + item.getKey() + "\"; filename=\""
                            + item.getValue().getName() + "\"" + LINE_END);
                    station.append("Content-Type: application/octet-stream; charset="
                            + "UTF-8" + LINE_END);
                    station.append(LINE_END);
                    outStream.write(station.toString().getBytes());
                    // The file is copied in 1024-byte chunks, so a 2500-byte file goes out as
                    // writes of 1024, 1024 and 452 bytes; the stream is closed even if a write
                    // fails.
                    InputStream is = new FileInputStream(item.getValue());
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {

                            outStream.write(buffer, 0, len);

                        }
                    } finally {
                        is.close();
                    }
                    outStream.write(LINE_END.getBytes());
                }
            }
            // 请求结束标志
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            // The closing marker --boundary-- plus CRLF tells the server that no parts follow.
            outStream.write(end_data);
            outStream.flush();
            // Any non-200 status becomes a RuntimeException carrying actionUrl, so a returned
            // string always comes from a successful reply.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader bufReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuffer sbField = new StringBuffer();
                String line;
                while ((line = bufReader.readLine()) != null) {
                    sbField.append(line);
                }
                return sbField.toString();
            } else {
                throw new RuntimeException("http request fail! " + actionUrl);
            }
        } catch (IOException e) {
            // IOExceptions raised inside this try are rethrown unchecked, so callers see
            // RuntimeException for connect, write and read failures.
            throw new RuntimeException(e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
