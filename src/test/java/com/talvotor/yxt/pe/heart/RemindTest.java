/*
 * Robolectric tests drive the medication-reminder screens opened from the fifth home-menu entry.
 * They check the outcome in three places: records in the test server's Store, the AlarmManager
 * schedule, and the NotificationManager. The add, times and ok helpers fill the editor.
 * addDailyReminder and inMinutes create a reminder due a set number of minutes ahead, and fire
 * consumes and sends the next scheduled alarm. Each test gets fresh app, am and nm fields, runs
 * after deviceSounds has prepared media playback, and ends with TestHost.settle.
 */
package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.service.AlarmService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stub.backend.Store;

/** Medication reminders (menu entry 5) on the local provider and the stand-in, and their alarms: armed, ringing, snoozed, dismissed. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    /**
     * JUnit builds a new instance for each test, so these services come from that test's
     * Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The provider gives every data source a 60000 ms duration and zero preparation delay, so any
     * picked ringtone URI can be prepared and started.
     */
    @Before
    public void deviceSounds() {
        // the device plays any sound, its alarm volume up
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
    }

    /**
     * Returns the first reminder in the store with this UID and drug name, or null. In these
     * tests, UID 1 follows zhangsan's login and UID 2 is lisi's record.
     */
    private static JSONObject serverRemind(int uid, String drug) {
        return Ui.record(Store::reminders, uid, "drugname", drug);
    }

    /** Opens the editor from the list's add button and fills patient and drug. */
    static Activity add(ActivityController<Activity> list, String patient, String drug) {
        // The add button starts the editor through an intent, and Ui.open builds that started
        // activity.
        Activity set = Ui.open(list.get(), list.get().findViewById(R.id.takedrugsremind_add));
        Ui.type(set, R.id.remind_name, patient);
        Ui.type(set, R.id.remind_drug_name, drug);
        return set;
    }

    /** Opens the times dialog. */
    static AlertDialog times(Activity set) {
        // Precondition: the click shows the dialog synchronously, so getLatestDialog returns the
        // times dialog.
        set.findViewById(R.id.remind_drug_repeat_time).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling the main looper lets work posted by the positive button run before the caller asserts
     * on it.
     */
    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    @Test
    public void reminderAddedFromTheMenuIsStoredListedAndUploaded() {
        ActivityController<Activity> list = Ui.menu(Ui.launchLoggedIn("zhangsan", "123456"), 4);
        // Both fields start blank, so finish is rejected twice: first for the missing patient,
        // then, once the patient is typed, for the missing drug name.
        Activity set = add(list, "", "");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        Ui.waitToast("请输入服药人");
        Ui.type(set, R.id.remind_name, "张三");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        Ui.waitToast("请输入药品名称");
        Ui.type(set, R.id.remind_drug_name, "阿莫西林胶囊");
        Ui.type(set, R.id.remind_remark, "饭后");
        ((Spinner) set.findViewById(R.id.remind_drug_repeat_day)).setSelection(1);
        Ui.pickDate(set, R.id.remind_drug_repeat_startDay, Ui.days(0));

        AlertDialog times = times(set);
        // Two plus clicks give the list two rows, indexes 0 and 1, and the field then reads "2次".
        times.findViewById(R.id.remind_dialog_plus).performClick();
        times.findViewById(R.id.remind_dialog_plus).performClick();
        ListView timeList = times.findViewById(R.id.remind_dialog_list);
        // 8:00 and 20:30 are stored in row order as "08:00,20:30".
        Ui.pickTime(timeList, 0, 8, 0);
        Ui.pickTime(timeList, 1, 20, 30);
        ok(times);
        assertEquals("2次", TestHost.text(set, R.id.remind_drug_repeat_time));

        set.findViewById(R.id.remind_drug_repeat_alert).performClick();
        // The alert field starts the system ringtone picker for a result, and the picked URI
        // handed back becomes the saved "alert" value.
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        set.findViewById(R.id.item_drug_remind_vibrate).performClick();
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();

        // The upload runs off the main thread, so the test polls the store instead of asserting at
        // once.
        TestHost.waitUntil(() -> serverRemind(1, "阿莫西林胶囊") != null);
        JSONObject saved = serverRemind(1, "阿莫西林胶囊");
        assertEquals("08:00,20:30", saved.getString("timeStr"));
        assertEquals(1, saved.getIntValue("daysOfTime"));
        assertEquals(tone.toString(), saved.getString("alert"));
        assertTrue(saved.getBooleanValue("vibrate"));
        View row = Ui.row(list.get().findViewById(R.id.takedrugsremind_list), "阿莫西林胶囊");
        // The details texts run drug, patient, times, remark, and a new reminder's status box
        // starts checked.
        assertEquals("[阿莫西林胶囊, 张三, 08:00,20:30, 饭后]", TestHost.texts(row.findViewById(R.id.details)).toString());
        assertTrue(((CheckBox) row.findViewById(R.id.status)).isChecked());
    }

    @Test
    public void reminderFromTheStandInIsPulledEditedSwitchedAndDeleted() {
        // The record is one minute old and belongs to UID 2, so logging in as lisi pulls it and
        // shows the SYNCED toast.
        Ui.standIn(Store::reminders, "id", 8001, "username", "李四", "drugname", "维D钙咀嚼片", "timeStr", "09:00",
                "daysOfTime", 1, "startDay", Ui.days(0), "alert", "content://settings/system/alarm_alert");
        MainActivity main = Ui.launchLoggedIn("lisi", "654321");
        ActivityController<Activity> list = Ui.menu(main, 4);
        Ui.waitToast(Ui.SYNCED);
        ListView rows = list.get().findViewById(R.id.takedrugsremind_list);
        View row = Ui.row(rows, "维D钙咀嚼片");
        // No remark was set, so only three texts show. The pulled reminder is armed, and
        // unchecking its status cancels that alarm.
        assertEquals("[维D钙咀嚼片, 李四, 09:00]", TestHost.texts(row.findViewById(R.id.details)).toString());
        assertNotNull(shadowOf(am).peekNextScheduledAlarm());
        row.findViewById(R.id.status).performClick();
        assertNull(shadowOf(am).peekNextScheduledAlarm());

        // Tapping the details opens the editor on this reminder, so finishing updates the same
        // server record rather than adding one.
        Activity set = Ui.open(list.get(), row.findViewById(R.id.details));
        Ui.type(set, R.id.remind_remark, "早饭后");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        TestHost.waitUntil(() -> "早饭后".equals(serverRemind(2, "维D钙咀嚼片").getString("remark")));
        // The row is looked up again because the list may have rebuilt its views after the edit.
        row = Ui.row(rows, "维D钙咀嚼片");
        assertTrue(TestHost.texts(row).contains("早饭后"));

        // Deleting marks the server record IsDelete, so serverRemind still finds it, while the
        // list loses exactly one row.
        int shown = rows.getAdapter().getCount();
        Ui.swipe(rows, row);
        row.findViewById(R.id.guide_layout).performClick();
        TestHost.waitUntil(() -> serverRemind(2, "维D钙咀嚼片").getBooleanValue("IsDelete"));
        assertEquals(shown - 1, rows.getAdapter().getCount());
    }

    @Test
    public void oneToSixTimesAndAFailedUploadWaitsForTheNextOpening() {
        MainActivity main = Ui.launchLoggedIn("zhangsan", "123456");
        Activity set = add(Ui.menu(main, 4), "张三", "深海鱼油软胶囊");
        AlertDialog times = times(set);
        TextView count = times.findViewById(R.id.remind_dialog_times);
        // Seven plus clicks stop at the upper bound of 6.
        for (int i = 0; i < 7; i++) {
            times.findViewById(R.id.remind_dialog_plus).performClick();
        }
        assertEquals("6次", count.getText().toString());
        // From 6, five minus clicks reach 1 and the sixth is ignored, which shows 1 is the lower
        // bound.
        for (int i = 0; i < 6; i++) {
            times.findViewById(R.id.remind_dialog_minus).performClick();
        }
        assertEquals("1次", count.getText().toString());
        ok(times);

        // Pointing the app at port 1 on localhost makes the upload fail, while the reminder is
        // still kept locally.
        System.setProperty("yxt.host", "127.0.0.1:1");
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
        // A non-null local list shows the save was recorded even though the store has no matching
        // record.
        TestHost.waitUntil(() -> UserSession.getRemindList(set) != null);
        TestHost.server();
        assertNull(serverRemind(1, "深海鱼油软胶囊"));
        // Opening the reminder screen again retries the upload; afterwards the store holds the
        // record and the local list is empty.
        Ui.menu(main, 4);
        TestHost.waitUntil(() -> serverRemind(1, "深海鱼油软胶囊") != null);
        TestHost.waitUntil(() -> UserSession.getRemindList(set).isEmpty());
    }

    /** A daily reminder taken once, at the given time (none when null). */
    private static void addDailyReminder(ActivityController<Activity> list, Calendar at) {
        Activity set = add(list, "王五", "维生素C片");
        Ui.type(set, R.id.remind_remark, "睡前");
        ((Spinner) set.findViewById(R.id.remind_drug_repeat_day)).setSelection(1);
        if (at != null) {
            AlertDialog times = times(set);
            times.findViewById(R.id.remind_dialog_plus).performClick();
            Ui.pickTime(times.findViewById(R.id.remind_dialog_list), 0, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            ok(times);
        }
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
    }

    /**
     * Seconds and milliseconds are zeroed because the time picker sets only hour and minute. For
     * example, 10:02:37.500 plus 5 minutes becomes 10:07:00.000, the exact trigger time the app
     * arms.
     */
    private static Calendar inMinutes(int minutes) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(System.currentTimeMillis() + minutes * 60000L);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    /** Fires the armed alarm: its PendingIntent sends the broadcast the app registered for. */
    private void fire() throws Exception {
        // getNextScheduledAlarm removes the alarm from the shadow's list, unlike peek, so a later
        // fire sends the following one.
        shadowOf(am).getNextScheduledAlarm().operation.send();
        Ui.idle();
    }

    @Test
    public void reminderRingsAtItsTimeAndSnoozesOrIsDismissed() throws Exception {
        MainActivity main = TestHost.launch();
        Calendar at = inMinutes(5);
        addDailyReminder(Ui.menu(main, 4), at);
        // The daily reminder is armed at exactly the picked minute.
        assertEquals(at.getTimeInMillis(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);

        fire();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The broadcast starts AlarmService with the Alarm as a parcelable extra. Robolectric does
        // not run started services, so the test builds it from that intent.
        Intent ring = shadowOf(app).getNextStartedService();
        Alarm alarm = ring.getParcelableExtra("intent.extra.alarm");
        assertEquals("维生素C片", alarm.drugname);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is registered before the service is created so that the player it makes is
        // captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildService(AlarmService.class, ring).create().startCommand(0, 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNotNull(shadowOf(nm).getNotification(alarm.id));

        Activity alert = TestHost.start(shadowOf(app).getNextStartedActivity());
        assertEquals("服  药  人：王五\n药物名称：维生素C片\n备         注：睡前\n", TestHost.text(alert, R.id.alarm_message));
        long snoozed = System.currentTimeMillis();
        alert.findViewById(R.id.snooze_button).performClick();
        assertTrue(alert.isFinishing());
        long next = shadowOf(am).peekNextScheduledAlarm().triggerAtTime;
        // Snoozing re-arms 600000 ms (10 minutes) after the tap. The upper bound uses the time
        // after the click to allow for time spent handling it.
        assertTrue(next >= snoozed + 600000 && next <= System.currentTimeMillis() + 600000);
        Notification snooze = shadowOf(nm).getNotification(alarm.id);
        assertEquals("用药提醒", snooze.tickerText);

        // tapping the snooze notice cancels the snooze: the daily time is armed again
        snooze.contentIntent.send();
        Ui.idle();
        assertEquals(at.getTimeInMillis(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
        // Cancelling the snooze also clears every notification.
        assertEquals(0, shadowOf(nm).size());

        // The re-armed daily alarm fires again, and dismissing it leaves no notification under the
        // reminder's id.
        fire();
        alert = TestHost.start(shadowOf(app).getNextStartedActivity());
        alert.findViewById(R.id.dismiss_button).performClick();
        assertTrue(alert.isFinishing());
        assertNull(shadowOf(nm).getNotification(alarm.id));
    }

    @Test
    public void aSecondAlarmFiringWhileTheFirstRingsKeepsItsNotice() throws Exception {
        ActivityController<Activity> list = Ui.menu(TestHost.launch(), 4);
        Calendar at = inMinutes(3);
        // Two daily reminders three and five minutes ahead. The first fire sends the three-minute
        // one, whose row is then found by its "%tR" HH:MM time text.
        addDailyReminder(list, at);
        addDailyReminder(list, inMinutes(5));
        fire();
        Intent ring = shadowOf(app).getNextStartedService();
        Alarm first = ring.getParcelableExtra("intent.extra.alarm");
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, ring).create().startCommand(0, 1);
        // the first reminder switched off, the second is armed and fires while the first still rings
        Ui.row(list.get().findViewById(R.id.takedrugsremind_list), String.format("%tR", at)).findViewById(R.id.status).performClick();
        fire();
        ring = shadowOf(app).getNextStartedService();
        Alarm second = ring.getParcelableExtra("intent.extra.alarm");
        // The second ring reaches the same running service with start id 2. Only the second
        // reminder's notification remains, and the first one's is gone.
        service.withIntent(ring).startCommand(0, 2);
        Ui.idle();
        assertNull(shadowOf(nm).getNotification(first.id));
        assertNotNull(shadowOf(nm).getNotification(second.id));
    }

    @Test
    public void startRearmsTheNextTimeAndAReminderWithoutTimesArmsNothing() {
        MainActivity main = TestHost.launch();
        ActivityController<Activity> list = Ui.menu(main, 4);
        addDailyReminder(list, null);
        // A reminder without times arms nothing.
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        Calendar at = inMinutes(30);
        addDailyReminder(list, at);
        // the device restarts: its alarms are gone until the app starts again
        shadowOf(am).getNextScheduledAlarm();
        TestHost.launch();
        TestHost.waitUntil(() -> shadowOf(am).peekNextScheduledAlarm() != null);
        assertEquals(at.getTimeInMillis(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void remindSettingOffSilencesTheAlarm() throws Exception {
        MainActivity main = TestHost.launch();
        addDailyReminder(Ui.menu(main, 4), inMinutes(5));
        main.findViewById(R.id.tab_mine).performClick();
        Ui.idle();
        Activity settings = Ui.open(main, main.findViewById(R.id.profile_setting));
        CheckBox remind = settings.findViewById(R.id.setting_remind_checkbox);
        // The remind setting starts checked, and one click turns it off.
        assertTrue(remind.isChecked());
        remind.performClick();

        fire();
        // With the setting off, the fired broadcast starts no service and no alert screen, and
        // posts no notification.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf(nm).size());
    }
}
