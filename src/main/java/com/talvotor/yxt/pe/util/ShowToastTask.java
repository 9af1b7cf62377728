/*
 * Runnable posted to the UI thread by showToast; it sets the helper's one shared Toast to the
 * given text and shows it.
 */
package com.talvotor.yxt.pe.util;

//显示提示Toast
class ShowToastTask implements Runnable {

    final SpeechInputHelper speechInputHelper;

    ShowToastTask(SpeechInputHelper speechInputHelper, String text){
        this.speechInputHelper = speechInputHelper;
        this.text = text;
    }

    private final String text;

    @Override
    public void run(){
        speechInputHelper.toast.setText(text);
        speechInputHelper.toast.show();
    }
}
