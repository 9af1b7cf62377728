/*
 * Checks the favourites list against the backend's Store: seeded records are listed with their
 * type label, a swiped row is deleted on the server, a cosmetic opened from the list can be
 * uncollected on its detail screen, and a guest is sent to login.
 */
package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.CosmeticInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.Store;

/** Favourites (menu entry 4): the stand-in's list for a logged-in user; a guest is sent to login. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @After
    public void settle() {
        TestHost.settle();
    }


    /**
     * True while the store still holds a favourite with this medId under uid 2.
     */
    private static boolean onStandIn(String medId) {
        return Ui.record(Store::collects, 2, "medId", medId) != null;
    }

    @Test
    public void favouritesAreListedRemovedAndOpened() throws Exception {
        // typeId 1 is expected to show the [药品] label and typeId 4 the [化妆品] label.
        Ui.standIn(Store::collects, "id", 9001, "typeId", 1, "medId", "M0002", "medName", "布洛芬缓释胶囊");
        Ui.standIn(Store::collects, "id", 9002, "typeId", 4, "medId", "C0001", "medName", "玉兰保湿面霜");
        ActivityController<Activity> collects = Ui.menu(Ui.launchLoggedIn("lisi", "654321"), 3);
        ListView list = collects.get().findViewById(R.id.my_collect_list);
        TestHost.waitUntil(() -> Ui.row(list, "玉兰保湿面霜") != null);
        assertTrue(TestHost.texts(Ui.row(list, "布洛芬缓释胶囊")).contains("[药品]"));
        assertTrue(TestHost.texts(Ui.row(list, "玉兰保湿面霜")).contains("[化妆品]"));

        View medicine = Ui.row(list, "布洛芬缓释胶囊");
        // The count is taken before the swipe so the removal can be checked as exactly one row.
        int shown = list.getAdapter().getCount();
        Ui.swipe(list, medicine);
        medicine.findViewById(R.id.guide_layout).performClick();
        // Deletion reaches the server off the main thread, hence the wait before counting.
        TestHost.waitUntil(() -> !onStandIn("M0002"));
        assertEquals(shown - 1, list.getAdapter().getCount());

        Ui.row(list, "玉兰保湿面霜").findViewById(R.id.front).performClick();
        // Peeking leaves the request queued, so Ui.next can still start the detail screen from it.
        ShadowActivity.IntentForResult open = shadowOf(collects.get()).peekNextStartedActivityForResult();
        assertEquals(CosmeticInfoActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("C0001", open.intent.getStringExtra("ID"));
        TextView collect = Ui.next(collects.get()).get().findViewById(R.id.collect_button);
        TestHost.waitUntil(() -> "已收藏".equals(collect.getText().toString()));
        collect.performClick();
        TestHost.waitUntil(() -> !onStandIn("C0001"));
        // Even a cancelled result makes the list reload, and the uncollected item drops out.
        shadowOf(collects.get()).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        TestHost.waitUntil(() -> Ui.row(list, "玉兰保湿面霜") == null);
    }

    @Test
    public void guestIsSentToLoginAndCancellingClosesTheList() {
        Activity collects = Ui.menu(TestHost.launch(), 3).get();
        // The login request is made asynchronously, so the test waits until it is queued.
        TestHost.waitUntil(() -> shadowOf(collects).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(collects).getNextStartedActivityForResult();
        Activity loginScreen = TestHost.start(login.intent);
        loginScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(loginScreen.isFinishing());
        // The login screen's own result code, set by backing out, is what the list receives, and
        // the list then finishes.
        shadowOf(collects).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), null);
        assertTrue(collects.isFinishing());
    }
}
