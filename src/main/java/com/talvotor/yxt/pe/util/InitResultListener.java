/*
 * Receives the init result of the recognizer and of the dialog; the code is always logged, and any
 * non-success code is shown to the user as a toast.
 */
package com.talvotor.yxt.pe.util;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

//初始化结果
class InitResultListener implements InitListener {
    final SpeechInputHelper helper;

    InitResultListener(SpeechInputHelper speechInputHelper) {
        helper = speechInputHelper;
    }

    @Override
    public void onInit(int code){
        AppLog.debug(AppLog.TAG, "SpeechRecognizer init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            helper.showToast("初始化失败,错误码：" + code);
        }
    }

}
