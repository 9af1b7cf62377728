/*
 * Opens InfomationMainActivity with no extras when the header's documents button is tapped. The
 * intent is built from the fragment's activity at click time and started through the fragment.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.Infomations.InfomationMainActivity;

class InfomationMainClickListener implements View.OnClickListener {
    InfomationMainClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), InfomationMainActivity.class);
        home.startActivity(intent);
    }
}
