/*
 * Handles callbacks from listening without the dialog: speech start, speech end, errors and volume
 * changes are reported by toasts, and each result is reduced to text and inserted at the cursor.
 */
package com.talvotor.yxt.pe.util;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

//回调结果
class RecognizerEventListener implements RecognizerListener {

    final SpeechInputHelper helper;

    RecognizerEventListener(SpeechInputHelper speechInputHelper){
        helper= speechInputHelper;
    }

    @Override
    public void onBeginOfSpeech(){
        helper.showToast("开始说话");
    }

    @Override
    public void onEndOfSpeech(){
        helper.showToast("结束说话");
    }

    @Override
    public void onError(SpeechError error){
        helper.showToast(error.getPlainDescription(true));
    }

    @Override
    public void onEvent(int eventType, int eventArg1, int eventArg2, Bundle obj){
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast){
        String result = RecognizerResultParser.extractText(results.getResultString());
        helper.insertText(result);
    }

    @Override
    public void onVolumeChanged(int volume){
        // Each volume update shows the level through the helper's single reused Toast.
        helper.showToast("当前正在说话，音量大小：" + volume);
    }
}
