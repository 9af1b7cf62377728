// Stand-in for the Baidu map SDK's MKAddrInfo: the result of a reverse geocode (address parts and
// the whole address string).
package com.baidu.mapapi.search;

public class MKAddrInfo {
    public MKGeocoderAddressComponent addressComponents;
    public String strAddr;
}
