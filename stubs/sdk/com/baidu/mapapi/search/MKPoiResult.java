// Stand-in for the Baidu map SDK's MKPoiResult: one page of a POI search (the places found,
// nearest first).
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;

    MKPoiResult(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }

    public int getCurrentNumPois() {
        return pois.size();
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    // The stand-in searches no city lists.
    public int getCityListNum() {
        return 0;
    }
}
