/*
 * Back button on the map screen; a click finishes MapActivity.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.View;

class MapBackListener implements View.OnClickListener {
    final MapActivity mapActivity;
    
    MapBackListener(MapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onClick(View v) {
        mapActivity.finish();
    }
}
