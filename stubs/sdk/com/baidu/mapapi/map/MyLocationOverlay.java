// Stand-in for the Baidu map SDK's MyLocationOverlay: shows the user's position (its
// LocationData) as a blue dot on the MapView.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {

    public enum LocationMode { NORMAL }

    private LocationData data;
    private LocationMode mode = LocationMode.NORMAL;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    // The stand-in draws no compass.
    public void enableCompass() {
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        if (data == null) {
            return;
        }
        Point p = mapView.toPixels(new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF2F7FE8);
        canvas.drawCircle(p.x, p.y, 7 * mapView.getResources().getDisplayMetrics().density, paint);
    }
}
