// Stand-in for the Baidu map SDK's MapView: a plain View (inflated from the layout) holding its
// MapController, its overlays, its centre and zoom. It draws a plain background and its overlays
// as dots around the centre; a tap (touch up) is handed to the overlays, so an ItemizedOverlay
// gets onTap(index) for the marker under the finger, else onTap(GeoPoint, MapView).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    // No zoom buttons are drawn.
    public void setBuiltInZoomControls(boolean enabled) {
    }

    public void destroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    // Pixels per degree of longitude at the current zoom (256-pixel tiles, 2^zoom tiles round the
    // world); a degree of latitude is stretched by 1/cos(latitude) as in a Mercator map.
    private double scale() {
        return 256 * Math.pow(2, zoom) / 360.0;
    }

    Point toPixels(GeoPoint pt) {
        double s = scale();
        double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
        int x = (int) (getWidth() / 2 + (pt.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * s);
        int y = (int) (getHeight() / 2 - (pt.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * s / cos);
        return new Point(x, y);
    }

    GeoPoint fromPixels(float x, float y) {
        double s = scale();
        double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
        int lat = (int) (center.getLatitudeE6() - (y - getHeight() / 2) * cos / s * 1E6);
        int lon = (int) (center.getLongitudeE6() + (x - getWidth() / 2) / s * 1E6);
        return new GeoPoint(lat, lon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEEEAE0);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
                if (overlay.tap(this, event.getX(), event.getY())) {
                    break;
                }
            }
        }
        return true;
    }
}
