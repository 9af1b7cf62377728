/*
 * Ties the float button to the soft keyboard: the button is shown while the keyboard is up and
 * removed when it goes down, and at that point the window is also asked to keep the keyboard
 * hidden.
 */
package com.talvotor.yxt.pe.util;

import android.view.WindowManager;

//键盘监听
class KeyboardStateListener implements VoiceInputListener {

    KeyboardStateListener(SpeechInputHelper helper) {
        this.helper = helper;
    }

    final SpeechInputHelper helper;

    @Override
    public void onHidden(){
        helper.hideFloatView();
        if (helper.inputMethodManager.isActive()) {
            helper.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            helper.activity.getWindow().getAttributes().softInputMode = 0;
        }
    }

    @Override
    public void onShown(int keyboardHeight){
        helper.showFloatView();
    }
}
