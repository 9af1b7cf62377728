/*
 * Callbacks for the soft keyboard appearing, with its height, and disappearing.
 */
package com.talvotor.yxt.pe.util;

//键盘显示/隐藏回调
public interface VoiceInputListener {
    void onShown(int keyboardHeight);
    void onHidden();
}
