/*
 * Opens the settings screen: a click on the profile fragment's row starts SettingActivity from the
 * fragment's host activity.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.more.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    
    SettingClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
