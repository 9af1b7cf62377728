/*
 * One object serves both the change-city button and the dialog's OK button, and the two share the
 * cityInput field. The button click builds a fresh EditText and the dialog click reads it back, so
 * the OK handler relies on the button click having run first. The result goes straight into the
 * activity's addressComponent and cityText fields.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.talvotor.yxt.pe.beans.AddressComponent;

/**
 * "Change city": asks for the city in a dialog prefilled with the current one. OK puts it into
 * the complaint's address (without district) and the city label.
 */
class ComplainCityClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ComplainActiviy activity;
    private EditText cityInput;

    ComplainCityClickListener(ComplainActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        cityInput = new EditText(activity);
        cityInput.setSingleLine(true);
        // Both checks matter: with no address yet, or no city in it, the field starts empty.
        if (activity.addressComponent != null && activity.addressComponent.city != null) {
            cityInput.setText(activity.addressComponent.city);
        }
        new AlertDialog.Builder(activity)
                .setTitle("切换城市")
                .setView(cityInput)
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String city = cityInput.getText().toString().trim();
        // The address is created on first use. An empty or all-space entry is still stored, as an
        // empty city.
        if (activity.addressComponent == null) {
            activity.addressComponent = new AddressComponent();
        }
        activity.addressComponent.city = city;
        activity.addressComponent.district = null;
        activity.cityText.setText(city);
    }
}
