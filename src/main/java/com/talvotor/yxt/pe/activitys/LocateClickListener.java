/*
 * Locate button on the map screen: it requests a fresh location fix and shows a short toast while
 * waiting.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.View;
import android.widget.Toast;

class LocateClickListener implements View.OnClickListener {
    final MapActivity mapActivity;
    
    LocateClickListener(MapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onClick(View v) {
        // Setting mapTouched makes MapLocationListener recenter the map and search nearby on the
        // next fix.
        mapActivity.mapTouched = true;
        mapActivity.locationClient.requestLocation();
        Toast.makeText(mapActivity, "正在定位……", Toast.LENGTH_SHORT).show();
    }
}
