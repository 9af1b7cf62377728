// Stand-in for the Baidu map SDK's LocationData: the position MyLocationOverlay shows, with the
// fields the app reads and writes.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
