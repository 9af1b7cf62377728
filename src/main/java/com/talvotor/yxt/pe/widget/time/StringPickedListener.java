package com.talvotor.yxt.pe.widget.time;

/**
 * Receives the text picked in a GenderPickerHelper dialog ("男" or "女").
 */
public interface StringPickedListener {

    void onGenderSet(String gender);
}
