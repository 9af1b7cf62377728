/*
 * Receives location fixes and draws them on MapActivity's map, writing into the activity's shared
 * locationData and location overlay. Fixes are ignored when null, when the activity is finishing
 * or not visible, or while the map view is activated. On the first fix, or after the locate button
 * sets mapTouched, it also recenters the map and starts a nearby search. Any exception during an
 * update is printed and the fix is dropped.
 */
package com.talvotor.yxt.pe.activitys;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapLocationListener implements BDLocationListener {
    final MapActivity mapActivity;
    
    public MapLocationListener(MapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && !mapActivity.isFinishing() && mapActivity.visible && !mapActivity.mapView.isActivated()) {
            try {
            
                // set location data
                mapActivity.locationData.latitude = location.getLatitude();
                mapActivity.locationData.longitude = location.getLongitude();
                mapActivity.locationData.accuracy = location.getRadius();
                mapActivity.locationData.direction = location.getDerect();
                
                // A negative direction is treated as missing, so the compass heading stored by
                // SensorListener is used instead.
                if (mapActivity.locationData.direction < 0) {
                    mapActivity.locationData.direction = mapActivity.compassHeading;
                }
                
                mapActivity.locationOverlay.setData(mapActivity.locationData);
                mapActivity.mapView.refresh();
                
                if (mapActivity.firstFix || mapActivity.mapTouched) {
                    // GeoPoint takes integer microdegrees, so a latitude of 39.9 becomes 39900000
                    // after scaling by 1E6 and truncating.
                    mapActivity.center = 
                        new GeoPoint((int)(mapActivity.locationData.latitude * 1E6),
                                     (int)(mapActivity.locationData.longitude * 1E6));
                    mapActivity.mapController.animateTo(mapActivity.center);
                    mapActivity.mapTouched = false;
                    
                    mapActivity.locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
                    mapActivity.searchNearby();
                }
                
                // Cleared after every processed fix, so later fixes only recenter the map when
                // mapTouched has been set again.
                mapActivity.firstFix = false;
            
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
        
    }

}
