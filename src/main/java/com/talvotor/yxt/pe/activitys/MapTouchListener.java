/*
 * Watches touches on the map view: when a finger lifts, the map's current center becomes
 * MapActivity's search center and a nearby search runs.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final MapActivity mapActivity;
    
    MapTouchListener(MapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                mapActivity.center = mapActivity.mapView.getMapCenter();
                mapActivity.searchNearby();
                break;
            default:
        }
        
        // Returning false leaves the event unconsumed, so the map still handles its own panning
        // and zooming.
        return false;
    }
}
