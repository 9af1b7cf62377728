/*
 * Listener set on each POI popup's root view by PoiOverlay; it keeps that overlay.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final PoiOverlay overlay;
    
    PopupClickListener(PoiOverlay poiOverlay) {
        overlay = poiOverlay;
    }
    
    @Override
    public void onClick(View v) {
    }
}
