/*
 * Turns each location fix into a reverse-geocode request on MapLocator's search client.
 */
package com.talvotor.yxt.pe.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class LocationReceiver implements BDLocationListener{

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location == null) {
			return;
		}
		// Fixes that arrive after the search client has been released are ignored.
		if(MapLocator.searchClient!=null) {
			// Degrees become integer microdegrees, truncated: a latitude of 39.9151234 becomes
			// 39915123.
			GeoPoint ll = new GeoPoint((int)(location.getLatitude()*1E6), (int)(location.getLongitude()*1E6));
			MapLocator.searchClient.reverseGeocode(ll);
		}
		
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

}
