// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps a list of markers, draws them as red
// dots, and on a tap of the MapView calls onTap(index) for the marker under the finger (within
// 24dp), or onTap(GeoPoint, MapView) when no marker is hit.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public void removeAll() {
        items.clear();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapView mapView) {
        return false;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE04A3A);
        float radius = 6 * mapView.getResources().getDisplayMetrics().density;
        for (OverlayItem item : items) {
            Point p = mapView.toPixels(item.point);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }

    @Override
    boolean tap(MapView mapView, float x, float y) {
        int hit = -1;
        double best = 24 * mapView.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            Point p = mapView.toPixels(items.get(i).point);
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = i;
            }
        }
        if (hit >= 0) {
            return onTap(hit);
        }
        return onTap(mapView.fromPixels(x, y), mapView);
    }
}
