// Stand-in for the Baidu map SDK's Overlay: the common base of everything MapView.getOverlays()
// holds. Subclasses draw themselves as plain dots and may take taps (package-private hooks used
// by MapView only).
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

    void draw(Canvas canvas, MapView mapView) {
    }

    boolean tap(MapView mapView, float x, float y) {
        return false;
    }
}
