// Stand-in for the Baidu map SDK's MKPoiInfo: one place of a POI search result, with the fields
// the app reads.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public String phoneNum;
    public GeoPoint pt;
}
