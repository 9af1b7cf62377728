/*
 * Starts an update check through UpdateManager, built from the host activity's application
 * context, when the profile fragment's row is clicked.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.View;

import com.talvotor.yxt.pe.update.UpdateManager;

class CheckUpdateClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    
    CheckUpdateClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.create(fragment.getActivity().getApplicationContext()).checkUpdate(false);
    }
}
