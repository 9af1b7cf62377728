/*
 * Receives results of the map's searches for MapActivity; only the POI result changes anything on
 * screen. A successful POI search replaces the activity's marker overlay items with all returned
 * POIs and redraws the map view. The address, route, bus line, detail and share callbacks are
 * required by MKSearchListener and have empty bodies here.
 */
package com.talvotor.yxt.pe.activitys;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.List;

class MapSearchListener implements MKSearchListener {
    final MapActivity mapActivity;
    
    MapSearchListener(MapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }
    
    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
        
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
        
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
        
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {
        
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
        if (mapActivity.isFinishing() && mapActivity.visible && mapActivity.mapView.isActivated()) {
            return;
        }
        
        // A nonzero error code or a missing result leaves the markers currently on the map
        // untouched.
        if (error != 0 || result == null) {
            return;
        }
        
        // Only a result that contains POIs replaces the markers; a result with none keeps the
        // previous markers on the map.
        if (result.getCurrentNumPois() > 0) {
            mapActivity.markerOverlay.setItems(result.getAllPoi());
            mapActivity.mapView.refresh();
        } else {
            result.getCityListNum();
        }
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
        
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int error) {
        if (result != null) {
            List list = result.getAllSuggestions();
            
            if (list == null) {
                return;
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
        
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
        
    }

}
