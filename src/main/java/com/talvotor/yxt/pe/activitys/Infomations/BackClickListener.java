/*
 * Click listener for the back button that returns from the information screen to the main activity
 * through backToMain, which also finishes the current activity.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InfomationMainActivity activity;


    BackClickListener(InfomationMainActivity infomationMainActivity) {
        this.activity = infomationMainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.backToMain();
    }
}
