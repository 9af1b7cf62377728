/*
 * Starts SearchActivity with GoScanBar set to true when the header's scan icon is tapped, instead
 * of passing a SearchType as the other header buttons do.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

class ScanBarClickListener implements View.OnClickListener {
    ScanBarClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), SearchActivity.class);
        intent.putExtra("GoScanBar", true);
        home.startActivity(intent);
    }
}
