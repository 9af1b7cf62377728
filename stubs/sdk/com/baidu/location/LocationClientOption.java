// Stand-in for the Baidu location SDK's LocationClientOption: keeps the options the app sets.
// The stand-in LocationClient delivers one fix per start()/requestLocation() whatever they say.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
