/*
 * Checks the medicine box against the backend's Store through the menu's box list: boxes are
 * added, listed with their dates and expiry mark, opened read-only, edited and deleted, and the
 * list syncs with the server. A save that fails on the network is kept locally and sent on the
 * next sync, and a guest's box near expiry raises one notification at the next launch. Saves and
 * deletions land on the server asynchronously, so each check waits on the store through serverBox.
 */
package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.CaptureActivity;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.more.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.Store;

/** Medicine box (menu entry 2): add, list, open read-only, delete, the sync with the stand-in, the expiry notice. */
@RunWith(RobolectricTestRunner.class)
public class MedicineBoxTest {
    @After
    public void settle() {
        TestHost.settle();
    }


    /**
     * The server's box for this uid whose medName matches, or null.
     */
    private static JSONObject serverBox(int uid, String name) {
        return Ui.record(Store::medicineBoxes, uid, "medName", name);
    }

    private static Activity add(ActivityController<Activity> list) {
        return Ui.open(list.get(), list.get().findViewById(R.id.button_add_medicine));
    }

    @Test
    public void addListOpenAndDelete() {
        MainActivity main = Ui.launchLoggedIn("zhangsan", "123456");
        ActivityController<Activity> list = Ui.menu(main, 1);
        Activity add = add(list);
        AutoCompleteTextView name = add.findViewById(R.id.textName);
        // The field takes focus first, since an AutoCompleteTextView shows its suggestion popup
        // only while focused.
        name.requestFocus();
        name.setText("阿莫西林");
        TestHost.waitUntil(name::isPopupShowing);
        // Choosing the first suggestion fills both the full name and the manufacturer.
        Ui.pickSuggestion(name, 0);
        assertEquals("阿莫西林胶囊", name.getText().toString());
        assertEquals("华康制药有限公司", TestHost.text(add, R.id.textManufacturer));
        Ui.type(add, R.id.textUserName, "张三");
        Ui.pickDate(add, R.id.textProductDate, Ui.days(-400));
        // An expiry three days ago makes the saved row carry the expired mark checked below.
        Ui.pickDate(add, R.id.textExpirationDate, Ui.days(-3));
        Ui.pickDate(add, R.id.textPurchaseDate, Ui.days(-30));
        Ui.type(add, R.id.textQuantity, "2");
        add.findViewById(R.id.layout_save_medicine).performClick();
        TestHost.waitUntil(() -> serverBox(1, "阿莫西林胶囊") != null);
        JSONObject saved = serverBox(1, "阿莫西林胶囊");
        assertEquals("M0001", saved.getString("medId"));
        // %tF prints the date as year-month-day, so only the day of ProductDate is compared, not
        // the time.
        assertEquals(String.format("%tF", Ui.days(-400)), String.format("%tF", saved.getLongValue("ProductDate")));

        // Pausing and resuming the list makes it reload.
        list.pause().resume();
        View row = Ui.row(list.get().findViewById(R.id.layout_medicine_list), "阿莫西林胶囊");
        assertTrue(TestHost.texts(row).contains("已过期"));
        assertTrue(TestHost.texts(row).contains(String.format("购买日期：%tY-%<tm-%<td", Ui.days(-30))));
        Activity view = Ui.open(list.get(), row.findViewById(R.id.front));
        // A box opened from the list still offers the edit button.
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_edit_medicine).getVisibility());
        view.findViewById(R.id.button_delete_medicine).performClick();
        // Deletion is kept on the server as the IsDeleted flag, so the record stays findable.
        TestHost.waitUntil(() -> serverBox(1, "阿莫西林胶囊").getBooleanValue("IsDeleted"));
        // opened again, the list pulls the deletion from the stand-in and stays empty
        list = Ui.menu(main, 1);
        // The reopened list syncs with the server first, which removes the deleted row.
        Ui.waitToast(Ui.SYNCED);
        assertNull(Ui.row(list.get().findViewById(R.id.layout_medicine_list), "阿莫西林胶囊"));
    }

    @Test
    public void boxesChangedOnTheStandInArePulledDeletedAndEditedUnderTheirIds() {
        // ChangedTime is 120000 ms, two minutes, before Ui.days(0); the second box expired a day
        // ago.
        Ui.standIn(Store::medicineBoxes, "id", 7001, "medName", "维生素C片", "medUser", "李四", "Quantity", 1,
                "ExpirationDate", Ui.days(100), "ChangedTime", Ui.days(0) - 120000);
        Ui.standIn(Store::medicineBoxes, "id", 7002, "medName", "止咳糖浆", "ExpirationDate", Ui.days(-1));
        ActivityController<Activity> list = Ui.menu(Ui.launchLoggedIn("lisi", "654321"), 1);
        Ui.waitToast(Ui.SYNCED);
        ListView rows = list.get().findViewById(R.id.layout_medicine_list);
        View expired = Ui.row(rows, "止咳糖浆");
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expired).getVisibility());
        int shown = rows.getAdapter().getCount();
        // The swipe reveals the row's delete button; the row leaves the adapter at once while the
        // server flag follows later.
        Ui.swipe(rows, expired);
        expired.findViewById(R.id.deletebutton).performClick();
        assertEquals(shown - 1, rows.getAdapter().getCount());
        TestHost.waitUntil(() -> serverBox(2, "止咳糖浆").getBooleanValue("IsDeleted"));
        View row = Ui.row(rows, "维生素C片");
        // The user line joins user and quantity with five spaces.
        assertEquals("使用人：李四     数量：1", ((TextView) row.findViewById(R.id.user)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.expired).getVisibility());

        Activity view = Ui.open(list.get(), row.findViewById(R.id.front));
        view.findViewById(R.id.button_edit_medicine).performClick();
        Ui.type(view, R.id.textQuantity, "3");
        view.findViewById(R.id.layout_save_medicine).performClick();
        // The edit is saved under the pulled box's id, so the existing server record gets quantity
        // 3.
        TestHost.waitUntil(() -> serverBox(2, "维生素C片").getFloatValue("Quantity") == 3f);
    }

    @Test
    public void scannedCodeSuggestsTheTracedDrugAndAFailedSaveWaitsForTheNextSync() {
        ActivityController<Activity> list = Ui.menu(Ui.launchLoggedIn("lisi", "654321"), 1);
        Activity add = add(list);
        // The checks run in order: an empty name first, then the user, then a quantity that is not
        // a number.
        add.findViewById(R.id.layout_save_medicine).performClick();
        Ui.waitToast("药品名称不能为空！");

        add.findViewById(R.id.scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A scanned code comes back through the capture result and fills the suggestions with the
        // traced drug.
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "81000023456789012345"));
        AutoCompleteTextView name = add.findViewById(R.id.textName);
        TestHost.waitUntil(name::isPopupShowing);
        Ui.pickSuggestion(name, 0);
        assertEquals("布洛芬缓释胶囊", name.getText().toString());
        add.findViewById(R.id.layout_save_medicine).performClick();
        Ui.waitToast("使用人不能为空！");

        Ui.type(add, R.id.textUserName, "李四");
        Ui.type(add, R.id.textQuantity, "");
        add.findViewById(R.id.layout_save_medicine).performClick();
        Ui.waitToast("数量必须是数字！");
        Ui.type(add, R.id.textQuantity, "1");
        // Loopback port 1 makes this save fail; the box then shows up in the local list, and
        // TestHost.server() restores the host before the store is checked.
        System.setProperty("yxt.host", "127.0.0.1:1");
        add.findViewById(R.id.layout_save_medicine).performClick();
        TestHost.waitUntil(() -> UserSession.getDrugBoxList(add) != null);
        TestHost.server();
        assertNull(serverBox(2, "布洛芬缓释胶囊"));
        // Resuming the list syncs again: the kept box reaches the server and the local list
        // empties.
        list.pause().resume();
        TestHost.waitUntil(() -> serverBox(2, "布洛芬缓释胶囊") != null);
        TestHost.waitUntil(() -> UserSession.getDrugBoxList(add).isEmpty());
    }

    /**
     * Adds a box as a guest with the given expiry, then leaves the login screen the save asks for.
     */
    private static void addBox(ActivityController<Activity> list, String name, int expiresInDays) {
        Activity add = add(list);
        Ui.type(add, R.id.textName, name);
        Ui.type(add, R.id.textUserName, "王五");
        Ui.type(add, R.id.textQuantity, "1");
        Ui.pickDate(add, R.id.textExpirationDate, Ui.days(expiresInDays));
        add.findViewById(R.id.layout_save_medicine).performClick();
        // a guest's save is kept here and asks for a login, which the guest leaves
        TestHost.waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boxesNearTheirExpiryAreNotifiedOnceAtStart() {
        ActivityController<Activity> list = Ui.menu(TestHost.launch(), 1);
        // Expiries in 3 and 10 days; only the 3-day box is expected in the notice.
        addBox(list, "感冒清热颗粒", 3);
        addBox(list, "阿司匹林肠溶片", 10);
        NotificationManager nm = (NotificationManager) list.get().getSystemService(Context.NOTIFICATION_SERVICE);

        // A fresh launch resets the app's singletons, and the expiry notice is expected from this
        // start.
        TestHost.launch();
        TestHost.waitUntil(() -> shadowOf(nm).size() == 1);
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        // The notice's pending intent opens the near-expiry box, with delete shown.
        Activity box = TestHost.start(shadowOf(notice.contentIntent).getSavedIntent());
        assertEquals("感冒清热颗粒", TestHost.text(box, R.id.textName));
        assertEquals(View.VISIBLE, box.findViewById(R.id.button_delete_medicine).getVisibility());

        nm.cancelAll();
        TestHost.launch();
        // A further launch after cancelling must post nothing within a second, so each box is
        // noticed once.
        Ui.sleep(1000);
        assertEquals(0, shadowOf(nm).size());
    }
}
