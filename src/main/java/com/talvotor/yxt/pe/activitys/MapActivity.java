/*
 * Shows a map centered on the last saved pharmacy position, tracks the device location with a
 * compass-enabled overlay, and marks nearby stores found by a keyword search. onCreate makes sure
 * the application-wide map manager exists before inflating the layout, then sets the center, then
 * starts location and search in that order; the search uses the center set just before it. On
 * pause the map center is written back to the user session, so the next opening starts where the
 * user left off. The orientation sensor is listened to only between resume and pause.
 */
package com.talvotor.yxt.pe.activitys;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.MapGeneralListener;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;

public class MapActivity extends BaseActivity {

    private static final String TAG = MapActivity.class.getSimpleName();

    LocationClient locationClient;

    MapView mapView = null;
    private MKSearch search = null;
    GeoPoint center = null;

    PopupOverlay popup = null;
    LocationData locationData = null;

    /**
     * Created with the activity and registered with the location client in initLocation, so it
     * receives the periodic location results.
     */
    public MapLocationListener locationListener = new MapLocationListener(this);
    MyLocationOverlay locationOverlay = null;
    PoiOverlay markerOverlay = null;
    MapController mapController = null;

    private SensorManager sensorManager = null;
    private SensorListener orientationListener;

    private ImageButton locateButton = null;
    protected ProgressDialog progressDialog = null;
    protected Handler handler = null;
    private MainApplication app = null;
    boolean mapTouched = false;
    boolean firstFix = true;
    boolean visible = false;

    float compassHeading = -1;

    private void initLocation(){
        locateButton.setOnClickListener(new LocateClickListener(this));
        locationClient = new LocationClient(getApplicationContext());
        locationData = new LocationData();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Requests GPS, coordinates in bd09ll, and a location result every 1000 ms until the
        // client is stopped in onDestroy.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();

        locationOverlay = new MyLocationOverlay(mapView);
        // The overlay is bound to the same locationData instance that this activity keeps in its
        // field.
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
        mapView.refresh();
    }

    private void initSearch(){
        search = new MKSearch();
        Drawable marker = getResources().getDrawable(R.drawable.marker_start);
        // Bounds are set so the marker drawable has a size to draw with.
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
        markerOverlay = new PoiOverlay(this, marker, mapView);
        mapView.getOverlays().add(markerOverlay);
        // Needs app.mapManager, which onCreate initializes before this method is called.
        search.init(app.mapManager, new MapSearchListener(this));
        // Up to 40 results per page.
        search.setPoiPageCapacity(40);
        searchNearby();
    }

    public void searchNearby(){
        // Searches for the medicine store keyword within a radius of 100000 around the current
        // center.
        search.poiSearchNearBy(getString(R.string.medicine_store), center, 100000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MainApplication)getApplication();

        // The manager lives on the application and outlasts this activity; it is created and
        // initialized only when absent, such as after MainActivity has destroyed it.
        if(app.mapManager == null) {
            app.mapManager = new BMapManager(getApplicationContext());
            app.mapManager.init(new MapGeneralListener());
        }

        setContentView(R.layout.activity_map);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        locateButton = (ImageButton)findViewById(R.id.locate_button);
        mapView = (MapView)findViewById(R.id.map);
        mapView.setBuiltInZoomControls(true);
        popup = new PopupOverlay(mapView,null);

        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        orientationListener = new SensorListener(this);

        mapController = mapView.getController();
        float lat = UserSession.getPharmacyLatitude();
        float lon = UserSession.getPharmacyLongitude();
        // Degrees become integer microdegrees: latitude 39.9 gives 39900000.
        center = new GeoPoint((int)(lat *1E6), (int)(lon * 1E6));
        mapController.setCenter(center);
        mapController.setZoom(16);
        mapController.enableClick(true);

        visible = true;

        initLocation();
        initSearch();
        mapView.setOnTouchListener(new MapTouchListener(this));

        ImageView back = (ImageView)findViewById(R.id.map_back);
        back.setOnClickListener(new MapBackListener(this));
    }

    @Override
    protected void onDestroy() {
        // The map view and the search are released before location stops; onCreate sets both, so
        // neither is null here.
        mapView.destroy();
        search.destory();
        if(locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity, and false is returned for every key, back included.
            finish();
        }

        return false;
    }

    @Override
    protected void onPause() {
        GeoPoint cp = mapView.getMapCenter();
        // Microdegrees go back to degrees (116400000 gives 116.4), and the result is stored for
        // the next onCreate.
        UserSession.setPharmacyLatitude((float)(cp.getLatitudeE6() / 1e6));
        UserSession.setPharmacyLongitude((float)(cp.getLongitudeE6() / 1e6));
        mapView.onPause();
        sensorManager.unregisterListener(orientationListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        visible = true;
        mapView.onResume();

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // The listener is removed again in onPause.
        sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_GAME);

        super.onResume();
    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
    }
}
