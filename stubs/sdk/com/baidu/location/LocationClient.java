// Stand-in for the Baidu location SDK's LocationClient: the device's position source. After
// start() and on each requestLocation() while started, it delivers one BDLocation to its
// registered listeners on the main thread. The position comes from the system property
// "yxt.location" ("lat,lng" in degrees), by default the app's default map centre
// 29.563353,106.583410. stop() stops delivering.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            String[] position = System.getProperty("yxt.location", "29.563353,106.583410").split(",");
            BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
                    Double.parseDouble(position[1].trim()), 20f, -1f);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
