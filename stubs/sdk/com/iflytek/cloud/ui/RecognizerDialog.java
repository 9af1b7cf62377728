// Stand-in for the iFlytek MSC RecognizerDialog: a Dialog that listens while it is shown. show()
// shows it and runs a SpeechRecognizer (which reports start-up to the InitListener and hears the
// system property "yxt.speech"); its result or error goes to the RecognizerDialogListener on the
// main thread, then the dialog dismisses itself.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle("请开始说话");
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onError(SpeechError error) {
                listener.onError(error);
                dismiss();
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            public void onResult(RecognizerResult results, boolean isLast) {
                listener.onResult(results, isLast);
                dismiss();
            }

            public void onVolumeChanged(int volume) {
            }
        });
    }
}
