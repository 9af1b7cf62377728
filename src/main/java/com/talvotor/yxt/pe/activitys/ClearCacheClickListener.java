package com.talvotor.yxt.pe.activitys;

import android.view.View;

import com.talvotor.yxt.pe.update.UpdateManager;

/**
 * On tap, runs UpdateManager.checkUpdate(false) with the application context.
 */
class ClearCacheClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    
    ClearCacheClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.create(fragment.getActivity().getApplicationContext()).checkUpdate(false);
    }
}
