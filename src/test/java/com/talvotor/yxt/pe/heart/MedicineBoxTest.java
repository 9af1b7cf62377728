package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.CaptureActivity;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

/** Medicine box (menu entry 2): add, list, open read-only, delete, and the sync with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MedicineBoxTest {

    private static final String SYNCED = "发现服务器存在新数据，正在更新....";

    private static JSONObject serverBox(int uid, String name) {
        Store store = TestHost.server().store();
        synchronized (store) {
            for (JSONObject b : store.medicineBoxes()) {
                if (b.getIntValue("UID") == uid && name.equals(b.getString("medName"))) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void addListOpenAndDelete() {
        MainActivity main = Ui.launchLoggedIn("zhangsan", "123456");
        ActivityController<Activity> list = Ui.menu(main, 1);
        list.get().findViewById(R.id.button_add_medicine).performClick();
        Activity add = Ui.next(list.get()).get();

        AutoCompleteTextView name = add.findViewById(R.id.textName);
        name.requestFocus();
        name.setText("阿莫西林");
        TestHost.waitUntil(name::isPopupShowing);
        Ui.pickSuggestion(name, 0);
        assertEquals("阿莫西林胶囊", name.getText().toString());
        assertEquals("华康制药有限公司", ((EditText) add.findViewById(R.id.textManufacturer)).getText().toString());
        ((EditText) add.findViewById(R.id.textUserName)).setText("张三");
        add.findViewById(R.id.textProductDate).performClick();
        Ui.pickDate(Ui.days(-400));
        add.findViewById(R.id.textExpirationDate).performClick();
        Ui.pickDate(Ui.days(-3));
        add.findViewById(R.id.textPurchaseDate).performClick();
        Ui.pickDate(Ui.days(-30));
        ((EditText) add.findViewById(R.id.textQuantity)).setText("2");
        add.findViewById(R.id.layout_save_medicine).performClick();
        assertTrue(add.isFinishing());
        TestHost.waitUntil(() -> serverBox(1, "阿莫西林胶囊") != null);
        JSONObject saved = serverBox(1, "阿莫西林胶囊");
        assertEquals("M0001", saved.getString("medId"));
        assertEquals(String.format("%tF", Ui.days(-400)), String.format("%tF", saved.getLongValue("ProductDate")));

        list.pause().resume();
        View row = Ui.row(list.get().findViewById(R.id.layout_medicine_list), "阿莫西林胶囊");
        assertTrue(TestHost.texts(row).contains("已过期"));
        assertTrue(TestHost.texts(row).contains(String.format("购买日期：%tY-%<tm-%<td", Ui.days(-30))));
        row.findViewById(R.id.front).performClick();
        Activity view = Ui.next(list.get()).get();
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_edit_medicine).getVisibility());
        view.findViewById(R.id.button_delete_medicine).performClick();
        TestHost.waitUntil(() -> serverBox(1, "阿莫西林胶囊").getBooleanValue("IsDeleted"));
        // opened again, the list pulls the deletion from the stand-in and stays empty
        list = Ui.menu(main, 1);
        TestHost.waitUntil(() -> SYNCED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) list.get().findViewById(R.id.layout_medicine_list)).getAdapter().getCount());
    }

    /** A box of lisi's saved on the stand-in from another phone, changed the given seconds ago. */
    private static void standInBox(int id, String name, int expiresInDays, int secondsAgo) {
        JSONObject box = new JSONObject();
        box.put("UID", 2);
        box.put("id", id);
        box.put("medName", name);
        box.put("medUser", "李四");
        box.put("Quantity", 1);
        box.put("enabled", true);
        box.put("ExpirationDate", Ui.days(expiresInDays));
        box.put("ChangedTime", System.currentTimeMillis() - secondsAgo * 1000L);
        Store store = TestHost.server().store();
        synchronized (store) {
            store.medicineBoxes().add(box);
        }
    }

    @Test
    public void boxesChangedOnTheStandInArePulledDeletedAndEditedUnderTheirIds() {
        standInBox(7001, "维生素C片", 100, 120);
        standInBox(7002, "止咳糖浆", -1, 60);
        MainActivity main = Ui.launchLoggedIn("lisi", "654321");
        ActivityController<Activity> list = Ui.menu(main, 1);
        TestHost.waitUntil(() -> SYNCED.equals(ShadowToast.getTextOfLatestToast()));
        ListView rows = list.get().findViewById(R.id.layout_medicine_list);
        View expired = Ui.row(rows, "止咳糖浆");
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expired).getVisibility());
        Ui.swipe(rows, rows.indexOfChild(expired));
        expired.findViewById(R.id.deletebutton).performClick();
        TestHost.waitUntil(() -> serverBox(2, "止咳糖浆").getBooleanValue("IsDeleted"));
        assertEquals(7002, serverBox(2, "止咳糖浆").getIntValue("id"));
        View row = Ui.row(rows, "维生素C片");
        assertEquals("使用人：李四     数量：1", ((TextView) row.findViewById(R.id.user)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.expired).getVisibility());
        row.findViewById(R.id.front).performClick();
        Activity view = Ui.next(list.get()).get();
        view.findViewById(R.id.button_edit_medicine).performClick();
        ((EditText) view.findViewById(R.id.textQuantity)).setText("3");
        view.findViewById(R.id.layout_save_medicine).performClick();
        TestHost.waitUntil(() -> serverBox(2, "维生素C片").getFloatValue("Quantity") == 3f);
        assertEquals(7001, serverBox(2, "维生素C片").getIntValue("id"));
    }

    @Test
    public void scannedCodeSuggestsTheTracedDrugAndAFailedSaveWaitsForTheNextSync() {
        MainActivity main = Ui.launchLoggedIn("lisi", "654321");
        ActivityController<Activity> list = Ui.menu(main, 1);
        list.get().findViewById(R.id.button_add_medicine).performClick();
        Activity add = Ui.next(list.get()).get();
        add.findViewById(R.id.layout_save_medicine).performClick();
        Ui.assertToast("药品名称不能为空！");

        add.findViewById(R.id.scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "81000023456789012345"));
        AutoCompleteTextView name = add.findViewById(R.id.textName);
        TestHost.waitUntil(name::isPopupShowing);
        Ui.pickSuggestion(name, 0);
        assertEquals("布洛芬缓释胶囊", name.getText().toString());
        add.findViewById(R.id.layout_save_medicine).performClick();
        Ui.assertToast("使用人不能为空！");

        ((EditText) add.findViewById(R.id.textUserName)).setText("李四");
        ((EditText) add.findViewById(R.id.textQuantity)).setText("1");
        System.setProperty("yxt.host", "127.0.0.1:1");
        add.findViewById(R.id.layout_save_medicine).performClick();
        TestHost.waitUntil(() -> UserSession.getDrugBoxList(add) != null);
        TestHost.server();
        assertEquals(null, serverBox(2, "布洛芬缓释胶囊"));
        list.pause().resume();
        TestHost.waitUntil(() -> serverBox(2, "布洛芬缓释胶囊") != null);
        TestHost.waitUntil(() -> UserSession.getDrugBoxList(add).isEmpty());
    }

    private static void addBox(ActivityController<Activity> list, String name, int expiresInDays) {
        list.get().findViewById(R.id.button_add_medicine).performClick();
        Activity add = Ui.next(list.get()).get();
        ((EditText) add.findViewById(R.id.textName)).setText(name);
        ((EditText) add.findViewById(R.id.textUserName)).setText("王五");
        ((EditText) add.findViewById(R.id.textQuantity)).setText("1");
        add.findViewById(R.id.textExpirationDate).performClick();
        Ui.pickDate(Ui.days(expiresInDays));
        add.findViewById(R.id.layout_save_medicine).performClick();
    }

    @Test
    public void boxesNearTheirExpiryAreNotifiedOnceAtStart() {
        ActivityController<Activity> list = Ui.menu(TestHost.launch(), 1);
        addBox(list, "感冒清热颗粒", 3);
        addBox(list, "阿司匹林肠溶片", 10);
        NotificationManager nm = (NotificationManager) list.get().getSystemService(Context.NOTIFICATION_SERVICE);

        TestHost.launch();
        TestHost.waitUntil(() -> shadowOf(nm).size() == 1);
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        Activity box = TestHost.start(shadowOf(notice.contentIntent).getSavedIntent());
        assertEquals("感冒清热颗粒", ((EditText) box.findViewById(R.id.textName)).getText().toString());
        assertEquals(View.VISIBLE, box.findViewById(R.id.button_delete_medicine).getVisibility());

        nm.cancelAll();
        TestHost.launch();
        Ui.sleep(1000);
        assertEquals(0, shadowOf(nm).size());
    }
}
