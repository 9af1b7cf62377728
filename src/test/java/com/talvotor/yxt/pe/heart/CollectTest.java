package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.CosmeticInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.Store;

/** Favourites (menu entry 4): the stand-in's list for a logged-in user; a guest is sent to login. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    private static void favourite(Store store, int typeId, String medId, String name) {
        JSONObject col = new JSONObject();
        col.put("id", 9000 + store.collects().size());
        col.put("UID", 2);
        col.put("typeId", typeId);
        col.put("medId", medId);
        col.put("medName", name);
        col.put("Manufacturer", "厂家");
        col.put("IsImport", false);
        store.collects().add(col);
    }

    private static boolean onStandIn(String medId) {
        Store store = TestHost.server().store();
        synchronized (store) {
            return store.collects().stream().anyMatch(c -> c.getIntValue("UID") == 2 && medId.equals(c.getString("medId")));
        }
    }

    @Test
    public void favouritesAreListedRemovedAndOpened() throws Exception {
        Store store = TestHost.server().store();
        synchronized (store) {
            favourite(store, 1, "M0002", "布洛芬缓释胶囊");
            favourite(store, 4, "C0001", "玉兰保湿面霜");
        }
        MainActivity main = Ui.launchLoggedIn("lisi", "654321");
        ActivityController<Activity> collects = Ui.menu(main, 3);
        ListView list = collects.get().findViewById(R.id.my_collect_list);
        TestHost.waitUntil(() -> Ui.row(list, "玉兰保湿面霜") != null);
        assertTrue(TestHost.texts(Ui.row(list, "布洛芬缓释胶囊")).contains("[药品]"));
        assertTrue(TestHost.texts(Ui.row(list, "玉兰保湿面霜")).contains("[化妆品]"));

        View medicine = Ui.row(list, "布洛芬缓释胶囊");
        Ui.swipe(list, list.indexOfChild(medicine));
        medicine.findViewById(R.id.guide_layout).performClick();
        TestHost.waitUntil(() -> !onStandIn("M0002"));
        assertEquals(null, Ui.row(list, "布洛芬缓释胶囊"));

        Ui.row(list, "玉兰保湿面霜").findViewById(R.id.front).performClick();
        ShadowActivity.IntentForResult open = shadowOf(collects.get()).peekNextStartedActivityForResult();
        assertEquals(CosmeticInfoActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("C0001", open.intent.getStringExtra("ID"));
        Activity detail = Ui.next(collects.get()).get();
        TextView collect = detail.findViewById(R.id.collect_button);
        TestHost.waitUntil(() -> "已收藏".equals(collect.getText().toString()));
        collect.performClick();
        TestHost.waitUntil(() -> !onStandIn("C0001"));
        shadowOf(collects.get()).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        TestHost.waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void guestIsSentToLoginAndCancellingClosesTheList() {
        Activity collects = Ui.menu(TestHost.launch(), 3).get();
        TestHost.waitUntil(() -> shadowOf(collects).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(collects).getNextStartedActivityForResult();
        Activity loginScreen = TestHost.start(login.intent);
        loginScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(loginScreen.isFinishing());
        shadowOf(collects).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), null);
        assertTrue(collects.isFinishing());
    }
}
