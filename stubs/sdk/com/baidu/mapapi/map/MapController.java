// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView. animateTo jumps
// straight to the point (no animation).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint pt) {
        mapView.center = pt;
        mapView.invalidate();
    }

    public void animateTo(GeoPoint pt) {
        setCenter(pt);
    }

    public void setZoom(int zoom) {
        mapView.zoom = zoom;
        mapView.invalidate();
    }

    // Taps are always handed to the overlays here.
    public void enableClick(boolean enabled) {
    }
}
