/*
 * Opens the feedback screen: a click on the profile fragment's row starts OpinionActivity from the
 * fragment's host activity.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.more.OpinionActivity;

class OpinionClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    
    OpinionClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), OpinionActivity.class);
        fragment.startActivity(intent);
    }
}
