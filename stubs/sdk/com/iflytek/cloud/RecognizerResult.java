// Stand-in for the iFlytek MSC RecognizerResult: one recognition result as a JSON string of the
// form {"ws":[{"cw":[{"w":"..."}]},...]} (one "ws" entry per recognised character).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
