/*
 * Starts and stops location tracking that ends in a reverse-geocoded address. startLocation
 * creates the search client with GeocodeResultListener and the location client with
 * LocationReceiver. LocationReceiver reads the static fields here, and GeocodeResultListener
 * clears them.
 */
package com.talvotor.yxt.pe.util;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.MapGeneralListener;

public class MapLocator {

	static LocationClient locationClient = null;
    static MKSearch searchClient = null;
    
    /**
     * Does nothing for a client that is already released, so it can be called after a successful
     * geocode.
     */
    public static void stopLocation() {
    	if(locationClient!=null) {
    		locationClient.stop();
    		locationClient = null;
    	}
		if(searchClient!=null) {
			searchClient.destory();
			searchClient = null;
		}
	}
	
	public static final void startLocation(MainApplication app) {
		
		if(app!=null){
			
			// The map manager is created and initialized once per application and reused on later
			// starts.
			if (app.mapManager == null) {
				app.mapManager = new BMapManager(app.getApplicationContext());
				app.mapManager.init(new MapGeneralListener());
			}
			
			searchClient = new MKSearch();   
	        searchClient.init(app.mapManager, new GeocodeResultListener(app)); 
			
	        locationClient = new LocationClient(app.getApplicationContext());
			locationClient.registerLocationListener(new LocationReceiver());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			// Requests a fix every 1000 ms with GPS enabled and bd09ll coordinates, until the
			// client is stopped.
			option.setScanSpan(1000);
			locationClient.setLocOption(option);
			locationClient.start();
			
		}
	}
	
}
