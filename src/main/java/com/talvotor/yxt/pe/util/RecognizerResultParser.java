/*
 * Turns a recognition result JSON into text by taking the first candidate word of each segment and
 * joining them in order.
 */
package com.talvotor.yxt.pe.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

//解析结果
class RecognizerResultParser {
    public static String extractText(String json){
        // 解析JSON——讯飞
        int i = 0;
        StringBuffer sb = new StringBuffer();
        try{
            JSONTokener tokener = new JSONTokener(json);
            JSONObject recog = new JSONObject(tokener);
            JSONArray ws = recog.getJSONArray("ws");
            while (i < ws.length()){
                // Only cw[0] is kept, e.g. {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives
                // "abc".
                JSONObject cw = ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0);
                String w = cw.getString("w");
                sb.append(w);
                i++;
            }
        }catch(Exception ex){
            // A malformed result yields whatever was joined before the error, possibly an empty
            // string.
            ex.printStackTrace();
        }
        return sb.toString();
    }
}
