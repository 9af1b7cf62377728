/*
 * Opens the about screen: a click on the profile fragment's row starts AboutUSActivity from the
 * fragment's host activity.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.more.AboutUSActivity;

class AboutClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    
    AboutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is the intent's context, so the fragment must still be attached
        // when the click arrives.
        Intent intent = new Intent(fragment.getActivity(), AboutUSActivity.class);
        fragment.startActivity(intent);
    }
}
