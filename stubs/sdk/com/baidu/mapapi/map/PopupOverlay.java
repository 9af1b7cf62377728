// Stand-in for the Baidu map SDK's PopupOverlay: shows the app's view in a PopupWindow above a
// point of the MapView (yOffset pixels higher), and hides it again. The shown view stays
// reachable through that PopupWindow (e.g. Robolectric's latest popup window).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private PopupWindow window;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
    }

    public void showPopup(View view, GeoPoint pt, int yOffset) {
        hidePop();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point p = mapView.toPixels(pt);
        int[] origin = new int[2];
        mapView.getLocationInWindow(origin);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAtLocation(mapView, Gravity.NO_GRAVITY, origin[0] + p.x - view.getMeasuredWidth() / 2,
                origin[1] + p.y - view.getMeasuredHeight() - yOffset);
    }

    public void hidePop() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
