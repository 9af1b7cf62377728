/*
 * Forwards the speech dialog's callbacks to the shared helper: an error becomes a toast, and each
 * result's JSON is reduced to plain text and inserted at the focused field's cursor.
 */
package com.talvotor.yxt.pe.util;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

//识别对话框回调
class DialogRecognizerListener implements RecognizerDialogListener {

    DialogRecognizerListener(SpeechInputHelper speechInputHelper) {
        helper = speechInputHelper;
    }

    final SpeechInputHelper helper;

    @Override
    public void onError(SpeechError error){
        helper.showToast(error.getPlainDescription(true));
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast){
        // Every result chunk is inserted as it arrives, whether or not isLast is set.
        String result = RecognizerResultParser.extractText(results.getResultString());
        helper.insertText(result);
    }
}
