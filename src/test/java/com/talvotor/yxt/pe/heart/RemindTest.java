package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

/** Medication reminders (menu entry 5): add and edit on the local provider and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    @Before
    public void deviceSounds() {
        // the device's media player plays any sound, as ringtones do on a phone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static final String SYNCED = "发现服务器存在新数据，正在更新....";

    static JSONObject serverRemind(int uid, String drug) {
        Store store = TestHost.server().store();
        synchronized (store) {
            for (JSONObject r : store.reminders()) {
                if (r.getIntValue("UID") == uid && drug.equals(r.getString("drugname"))) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Opens the times dialog; each time tapped is set in the time picker, then OK. */
    static AlertDialog times(Activity set) {
        set.findViewById(R.id.remind_drug_repeat_time).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void reminderAddedFromTheMenuIsStoredListedAndUploaded() {
        MainActivity main = Ui.launchLoggedIn("zhangsan", "123456");
        ActivityController<Activity> list = Ui.menu(main, 4);
        list.get().findViewById(R.id.takedrugsremind_add).performClick();
        Activity set = Ui.next(list.get()).get();
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        Ui.assertToast("请输入服药人");
        ((EditText) set.findViewById(R.id.remind_name)).setText("张三");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        Ui.assertToast("请输入药品名称");
        ((EditText) set.findViewById(R.id.remind_drug_name)).setText("阿莫西林胶囊");
        ((EditText) set.findViewById(R.id.remind_remark)).setText("饭后");
        ((Spinner) set.findViewById(R.id.remind_drug_repeat_day)).setSelection(1);
        set.findViewById(R.id.remind_drug_repeat_startDay).performClick();
        Ui.pickDate(Ui.days(0));

        AlertDialog times = times(set);
        times.findViewById(R.id.remind_dialog_plus).performClick();
        times.findViewById(R.id.remind_dialog_plus).performClick();
        ListView timeList = times.findViewById(R.id.remind_dialog_list);
        Ui.idle();
        timeList.performItemClick(timeList.getChildAt(0), 0, 0);
        Ui.pickTime(8, 0);
        timeList.performItemClick(timeList.getChildAt(1), 1, 1);
        Ui.pickTime(20, 30);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals("2次", ((Button) set.findViewById(R.id.remind_drug_repeat_time)).getText().toString());

        set.findViewById(R.id.remind_drug_repeat_alert).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        set.findViewById(R.id.item_drug_remind_vibrate).performClick();
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        assertTrue(set.isFinishing());

        TestHost.waitUntil(() -> serverRemind(1, "阿莫西林胶囊") != null);
        JSONObject saved = serverRemind(1, "阿莫西林胶囊");
        assertEquals("08:00,20:30", saved.getString("timeStr"));
        assertEquals(1, saved.getIntValue("daysOfTime"));
        assertEquals(tone.toString(), saved.getString("alert"));
        assertTrue(saved.getBooleanValue("vibrate"));
        ListView rows = list.get().findViewById(R.id.takedrugsremind_list);
        list.pause().resume();
        View row = Ui.row(rows, "阿莫西林胶囊");
        assertEquals("[阿莫西林胶囊, 张三, 08:00,20:30, 饭后]", TestHost.texts(row.findViewById(R.id.details)).toString());
        assertTrue(((CheckBox) row.findViewById(R.id.status)).isChecked());
    }

    @Test
    public void reminderFromTheStandInIsPulledEditedSwitchedAndDeleted() {
        JSONObject other = new JSONObject();
        other.put("UID", 2);
        other.put("id", 8001);
        other.put("username", "李四");
        other.put("drugname", "维D钙咀嚼片");
        other.put("timeStr", "09:00");
        other.put("daysOfTime", 1);
        other.put("startDay", System.currentTimeMillis());
        other.put("enabled", true);
        other.put("alert", "content://settings/system/alarm_alert");
        other.put("ChangedTime", System.currentTimeMillis() - 60000);
        Store store = TestHost.server().store();
        synchronized (store) {
            store.reminders().add(other);
        }
        MainActivity main = Ui.launchLoggedIn("lisi", "654321");
        ActivityController<Activity> list = Ui.menu(main, 4);
        TestHost.waitUntil(() -> SYNCED.equals(ShadowToast.getTextOfLatestToast()));
        ListView rows = list.get().findViewById(R.id.takedrugsremind_list);
        View row = Ui.row(rows, "维D钙咀嚼片");
        assertEquals("[维D钙咀嚼片, 李四, 09:00]", TestHost.texts(row.findViewById(R.id.details)).toString());
        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(am).peekNextScheduledAlarm() != null);
        row.findViewById(R.id.status).performClick();
        assertEquals(null, shadowOf(am).peekNextScheduledAlarm());

        row.findViewById(R.id.details).performClick();
        Activity set = Ui.next(list.get()).get();
        ((EditText) set.findViewById(R.id.remind_remark)).setText("早饭后");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        TestHost.waitUntil(() -> "早饭后".equals(serverRemind(2, "维D钙咀嚼片").getString("remark")));
        assertEquals(8001, serverRemind(2, "维D钙咀嚼片").getIntValue("id"));
        row = Ui.row(rows, "维D钙咀嚼片");
        assertTrue(TestHost.texts(row).contains("早饭后"));

        Ui.swipe(rows, rows.indexOfChild(row));
        row.findViewById(R.id.guide_layout).performClick();
        TestHost.waitUntil(() -> serverRemind(2, "维D钙咀嚼片").getBooleanValue("IsDelete"));
        Ui.idle();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void oneToSixTimesAndAFailedUploadWaitsForTheNextOpening() {
        MainActivity main = Ui.launchLoggedIn("zhangsan", "123456");
        ActivityController<Activity> list = Ui.menu(main, 4);
        list.get().findViewById(R.id.takedrugsremind_add).performClick();
        Activity set = Ui.next(list.get()).get();
        ((EditText) set.findViewById(R.id.remind_name)).setText("张三");
        ((EditText) set.findViewById(R.id.remind_drug_name)).setText("深海鱼油软胶囊");
        AlertDialog times = times(set);
        for (int i = 0; i < 7; i++) {
            times.findViewById(R.id.remind_dialog_plus).performClick();
        }
        TextView count = times.findViewById(R.id.remind_dialog_times);
        assertEquals("6次", count.getText().toString());
        for (int i = 0; i < 6; i++) {
            times.findViewById(R.id.remind_dialog_minus).performClick();
        }
        assertEquals("1次", count.getText().toString());
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();

        System.setProperty("yxt.host", "127.0.0.1:1");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        TestHost.waitUntil(() -> UserSession.getRemindList(set) != null);
        TestHost.server();
        assertEquals(null, serverRemind(1, "深海鱼油软胶囊"));
        Ui.menu(main, 4);
        TestHost.waitUntil(() -> serverRemind(1, "深海鱼油软胶囊") != null);
        TestHost.waitUntil(() -> UserSession.getRemindList(set).isEmpty());
    }
}
