/*
 * Receives results from the map search client that MapLocator creates, and acts only on
 * reverse-geocode results. A successful result is copied field by field into an AddressComponent
 * and stored through UserSession with the application context. Both static clients held by
 * MapLocator are then stopped and cleared. Every other callback of the listener interface does
 * nothing.
 */
package com.talvotor.yxt.pe.util;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.AddressComponent;

class GeocodeResultListener implements MKSearchListener{

	private final MainApplication application;
	
	/**
	 * Keeps the application so that saving the address can use its application context.
	 */
	GeocodeResultListener(MainApplication app) {
		application = app;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo result, int err) {
		// A non-zero error saves nothing and leaves both clients running, so the next location fix
		// from LocationReceiver triggers another reverse geocode.
		if(err == 0) {
			MKGeocoderAddressComponent acp = result.addressComponents;
			
			AddressComponent addressComponent = new AddressComponent();
			addressComponent.city = acp.city;
			addressComponent.district = acp.district;
			addressComponent.province = acp.province;
			addressComponent.street = acp.street;
			addressComponent.streetNumber = acp.streetNumber;
			addressComponent.addressString = result.strAddr;
			
			UserSession.saveAddressInfo(addressComponent, application.getApplicationContext());
			
			// The address is only needed once: release the location and search clients.
			if(MapLocator.locationClient !=null) {
				MapLocator.locationClient.stop();
				MapLocator.locationClient = null;
			}
			if(MapLocator.searchClient!=null) {
				MapLocator.searchClient.destory();
				MapLocator.searchClient = null;
			}
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) { 
		  
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) { 
		  
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result,
			int iError) { 
		  
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int iError) { 
		  
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) { 
		  
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		// Returns early on an empty result; past the check there is nothing further to do either.
		if (result == null || result.getAllSuggestions() == null) { 
            return; 
        } 

	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {
		
	}

}
