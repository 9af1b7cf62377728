// Stand-in for the Baidu map SDK's MKSearch: a search service working on the small place file
// places.txt beside this class (read from the classpath). poiSearchNearBy finds the places whose
// name holds the keyword within the radius (metres, great-circle distance), nearest first, one
// page of setPoiPageCapacity places; reverseGeocode gives the address of the nearest place.
// Results reach the MKSearchListener on the main thread; error 0 = found, 100 = nothing found.
// After destory() no more results are delivered.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
    private static final int ERROR_NOT_FOUND = 100;
    private static List<String[]> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private int pageCapacity = 10;

    public void init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
    }

    public void destory() {
        listener = null;
    }

    public void setPoiPageCapacity(int capacity) {
        pageCapacity = capacity;
    }

    public void poiSearchNearBy(String key, final GeoPoint center, int radius) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] place : places()) {
            if (place[0].contains(key) && distance(center, place) <= radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(place -> distance(center, place)));
        ArrayList<MKPoiInfo> page = new ArrayList<MKPoiInfo>();
        for (String[] place : found.subList(0, Math.min(pageCapacity, found.size()))) {
            MKPoiInfo info = new MKPoiInfo();
            info.name = place[0];
            info.address = place[1];
            info.phoneNum = place[2];
            info.pt = new GeoPoint((int) (Double.parseDouble(place[3]) * 1E6), (int) (Double.parseDouble(place[4]) * 1E6));
            page.add(info);
        }
        final MKPoiResult result = page.isEmpty() ? null : new MKPoiResult(page);
        handler.post(() -> {
            if (listener != null) {
                // The type argument is always 0 in this stub, whereas in the Baidu map SDK it
                // tells which kind of POI result arrived.
                listener.onGetPoiResult(result, 0, result == null ? ERROR_NOT_FOUND : 0);
            }
        });
    }

    public void reverseGeocode(GeoPoint pt) {
        String[] nearest = null;
        for (String[] place : places()) {
            if (nearest == null || distance(pt, place) < distance(pt, nearest)) {
                nearest = place;
            }
        }
        final MKAddrInfo result = nearest == null ? null : new MKAddrInfo();
        if (nearest != null) {
            result.strAddr = nearest[1];
            result.addressComponents = new MKGeocoderAddressComponent();
            result.addressComponents.province = nearest[5];
            result.addressComponents.city = nearest[6];
            result.addressComponents.district = nearest[7];
            result.addressComponents.street = nearest[8];
            result.addressComponents.streetNumber = nearest[9];
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetAddrResult(result, result == null ? ERROR_NOT_FOUND : 0);
            }
        });
    }

    // Great-circle distance in metres between a point and a place's latitude/longitude.
    private static double distance(GeoPoint pt, String[] place) {
        double lat1 = Math.toRadians(pt.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(Double.parseDouble(place[3]));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(place[4]) - pt.getLongitudeE6() / 1E6);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            places = new ArrayList<String[]>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    MKSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0 && !line.startsWith("#")) {
                        places.add(line.split("\\|", -1));
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return places;
    }
}
