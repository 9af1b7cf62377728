// Stand-in for the iFlytek MSC SpeechRecognizer: a speech service with a microphone. What it
// "hears" is the system property "yxt.speech". startListening returns ErrorCode.SUCCESS and then,
// on the main thread, calls onBeginOfSpeech, onEndOfSpeech and onResult (isLast = true) with the
// heard text as {"ws":[{"cw":[{"w":"<char>"}]},...]}; when nothing is heard (property unset or
// empty) it calls onError with code 10118 instead of onResult. createRecognizer reports
// ErrorCode.SUCCESS to its InitListener, also on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static final int ERROR_NO_SPEECH = 10118;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return recognizer;
    }

    // Parameters are accepted and not used.
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String heard = System.getProperty("yxt.speech", "");
        handler.post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            if (heard.isEmpty()) {
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            } else {
                listener.onResult(new RecognizerResult(toJson(heard)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    private static String toJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                String w = new String(Character.toChars(text.codePointAt(i)));
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", w))));
            }
            return new JSONObject().put("ws", ws).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
