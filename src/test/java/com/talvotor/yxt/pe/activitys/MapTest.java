/*
 * Drives the pharmacy map and the start-up location, feeding the device position through the
 * yxt.location system property and the stored map centre through UserSession. The first test moves
 * one MapActivity through its lifecycle by hand with an ActivityController and idles the main
 * looper to let each location fix land; it checks the marker order, the marker popup, the dial
 * intent, the locate button before and after a restart, and the centre saved on leaving. The other
 * tests reach the map from a monitor-code result and follow the resolved city into a news URL and
 * the complaint form.
 */
package com.talvotor.yxt.pe.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talvotor.yxt.pe.NewsTest;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pharmacy map, and the location the app takes at its start. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Clearing yxt.location keeps one test's device position out of the next, and settling lets
     * the app's threads finish before the next start.
     */
    @After
    public void clearLocation() {
        System.clearProperty("yxt.location");
        TestHost.settle();
    }

    /**
     * GeoPoint keeps microdegrees, so dividing by 1E6 gives degrees; the 1E-5 tolerance also
     * absorbs float rounding, since a float such as 29.557950f widened to double is off by about
     * 1E-6.
     */
    static void assertAt(double lat, double lng, GeoPoint pt) {
        assertEquals(lat, pt.getLatitudeE6() / 1E6, 1E-5);
        assertEquals(lng, pt.getLongitudeE6() / 1E6, 1E-5);
    }

    @Test
    public void mapSearchesPharmaciesAroundStoredCentreAndLocatesAndSavesCentre() {
        // the device is at the 观音桥 pharmacy; the centre stored last time is at 解放碑
        System.setProperty("yxt.location", "29.575300,106.531200");
        // Written before launch so that MapActivity finds this centre when it is created.
        UserSession.setPharmacyLatitude(29.557950f);
        UserSession.setPharmacyLongitude(106.577300f);
        MainActivity main = TestHost.launch();
        NewsTest.menu(main, R.string.menu_nearby_pharmacy);
        // Stopping short of visible() leaves the map at the stored centre; the device fix only
        // shows after visible() and an idle of the main looper.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().resume();
        MapActivity map = controller.get();
        assertAt(29.557950f, 106.577300f, map.mapView.getMapCenter());
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();

        // the first fix centres on the device and searches around it: pharmacies only, nearest first
        assertAt(29.575300, 106.531200, map.mapView.getMapCenter());
        // Overlay items are plain objects cast to MKPoiInfo; the exact order is asserted, so any
        // change in sorting fails here.
        List<String> names = new ArrayList<>();
        for (Object info : map.markerOverlay.items) {
            names.add(((MKPoiInfo) info).name);
        }
        assertEquals(List.of("观音桥百姓药店", "七星岗社区药店", "较场口平价药店", "解放碑民生药店", "朝天门便民药店",
                "南坪康民药店", "沙坪坝健康药店"), names);

        // tapping the marker under the centre shows its popup; its phone icon dials
        View mapView = map.mapView;
        // The view's centre is the device position, which sits on the nearest pharmacy, so a down
        // and an up 50 ms apart there tap its marker.
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The popup is found as the application's latest popup window, not through the activity.
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("观音桥百姓药店", ((TextView) popup.findViewById(R.id.warehouse_title)).getText().toString());
        assertEquals("重庆市江北区建新北路66号", ((TextView) popup.findViewById(R.id.address)).getText().toString());
        popup.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-67850004", dial.getDataString());

        // the device has moved: the locate button centres on it
        System.setProperty("yxt.location", "29.530900,106.565400");
        // The toast shows at once on the click; the new fix only lands with the idle that follows.
        map.findViewById(R.id.locate_button).performClick();
        assertEquals("正在定位……", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(29.530900, 106.565400, map.mapView.getMapCenter());
        // The first item changes because the results are sorted again around the new position.
        assertEquals("南坪康民药店", ((MKPoiInfo) map.markerOverlay.items.get(0)).name);
        // far from any pharmacy the search finds nothing and the markers stay
        System.setProperty("yxt.location", "39.908000,116.397000");
        map.findViewById(R.id.locate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(39.908000, 116.397000, map.mapView.getMapCenter());
        // An empty search leaves the earlier overlay items in place.
        assertEquals("南坪康民药店", ((MKPoiInfo) map.markerOverlay.items.get(0)).name);

        // back from another screen, the locate button still centres on the device
        controller.pause().stop();
        System.setProperty("yxt.location", "29.557950,106.577300");
        controller.restart().start().resume();
        map.findViewById(R.id.locate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(29.557950, 106.577300, map.mapView.getMapCenter());

        // a fix that arrives after leaving moves nothing; leaving saves the centre
        System.setProperty("yxt.location", "29.575300,106.531200");
        // Back is pressed before the main looper runs, so this fix arrives after the activity is
        // finishing and must not move the centre.
        map.findViewById(R.id.locate_button).performClick();
        map.findViewById(R.id.map_back).performClick();
        assertTrue(map.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // The saved centre is the last one shown, not the position of the late fix.
        assertEquals(29.557950f, UserSession.getPharmacyLatitude(), 1E-5f);
        assertEquals(106.577300f, UserSession.getPharmacyLongitude(), 1E-5f);
    }

    @Test
    public void mapOpensFromMonitorCodeResult() {
        MainActivity main = TestHost.launch();
        Activity monitor = NewsTest.menu(main, R.string.menu_monitor_code);
        Intent scan = shadowOf(monitor).getNextStartedActivity();
        // Feeds the scanner's result back as if the capture screen had returned this code.
        shadowOf(monitor).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "81000012345678901234"));
        View result = monitor.findViewById(R.id.detailmonitor_result);
        // The result is filled in asynchronously, so the test waits for the view to become
        // visible.
        TestHost.waitUntil(() -> result.getVisibility() == View.VISIBLE);
        NewsTest.tap(result, monitor.getString(R.string.menu_nearby_pharmacy));
        assertEquals(MapActivity.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationAtStartGivesTheAreaOfRequestsAndTheComplaintCity() {
        System.setProperty("yxt.location", "30.656200,104.081400");
        MainActivity main = TestHost.launch();
        // The address is resolved asynchronously from the start-up fix, so the test waits for it.
        TestHost.waitUntil(() -> UserSession.getAddressInfo(main) != null);
        assertEquals("成都市", UserSession.getAddressInfo(main).city);

        ListView home = main.findViewById(R.id.home_list);
        // Home rows arrive from the server; the first one is opened once it exists.
        TestHost.waitUntil(() -> NewsTest.row(home, NewsTest.FIRST) != null);
        NewsTest.row(home, NewsTest.FIRST).performClick();
        Activity news = TestHost.next(main);
        String url = shadowOf((WebView) news.findViewById(R.id.news_web_view)).getLastLoadedUrl();
        // The area parameter is matched as its exact percent-encoded value.
        assertTrue(url, url.contains("&area=%E6%88%90%E9%83%BD%E5%B8%82"));

        Activity complain = NewsTest.menu(main, R.string.menu_complain);
        // The view is found by a literal id; its text joins city and district with one space.
        assertEquals("成都市 锦江区", ((TextView) complain.findViewById(2131361907)).getText().toString());
    }
}
