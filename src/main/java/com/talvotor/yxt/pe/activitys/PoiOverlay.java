/*
 * Map overlay that draws one marker per POI and shows a popup for the tapped one. setItems keeps
 * the POI list and rebuilds the markers from it in order, so a marker's index equals its POI's
 * index, which onTap(int) relies on to find the details. Tapping a marker inflates a popup with
 * name, address and a phone icon and shows it through MapActivity's popup; tapping elsewhere hides
 * it.
 */
package com.talvotor.yxt.pe.activitys;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talvotor.yxt.pe.R;

import java.util.Iterator;
import java.util.List;

public class PoiOverlay extends ItemizedOverlay {
    List items = null;
    final MapActivity mapActivity;
    
    public PoiOverlay(MapActivity activity, Drawable drawable, MapView mapView) {
        super(drawable, mapView);
        this.mapActivity = activity;
    }
    
    public void setItems(List items) {
        this.items = items;
        // Old markers are cleared first, so a null list leaves the overlay empty.
        this.removeAll();
        
        if (this.items != null) {
            Iterator i = this.items.iterator();
            while (i.hasNext()) {
                MKPoiInfo info = (MKPoiInfo) i.next();
                // Each marker takes the POI's point, its name as title and its address as snippet.
                addItem(new OverlayItem(info.pt, info.name, info.address));
            }
        }
    }
    
    @Override
    protected boolean onTap(int index) {
        if (this.items != null) {
            // Indexes outside 0 to size - 1 fall through to false without showing a popup.
            if (this.items.size() > index && index > -1) {
                MKPoiInfo info = (MKPoiInfo) this.items.get(index);
                
                LayoutInflater inflater = LayoutInflater.from(mapActivity.getApplicationContext());
                View view = inflater.inflate(R.layout.map_poi_popup, null);
                
                TextView  nameView = (TextView) view.findViewById(R.id.warehouse_title);
                TextView  addressView = (TextView) view.findViewById(R.id.address);
                ImageView phoneView = (ImageView) view.findViewById(R.id.phone);
                
                nameView.setText(info.name);
                addressView.setText(info.address);
                
                // The phone icon is made visible only for a non-empty phone number.
                if (info.phoneNum != null && info.phoneNum.length() > 0) {
                    phoneView.setVisibility(View.VISIBLE);
                }
                
                view.setOnClickListener(new PopupClickListener(this));
                phoneView.setOnClickListener(new PhoneClickListener(this, info));
                
                mapActivity.popup.showPopup(view, info.pt, 43);

                // Returning true tells the map the tap was handled.
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean onTap(GeoPoint pt, MapView mapView){
        // tapping the map outside a marker hides the popup
        if (mapActivity.popup != null){
            mapActivity.popup.hidePop();
        }
        
        return false;
    }
    
}
