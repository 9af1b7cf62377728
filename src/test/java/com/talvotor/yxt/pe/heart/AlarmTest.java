package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmAlertFullScreen;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.service.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Reminder alarms: armed on every change and at start, ringing with its alert, snooze and dismiss. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void deviceSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
    }

    /** A daily reminder taken once, at the given time (the time picker set to it). */
    static void addDailyReminder(ActivityController<Activity> list, Calendar at) {
        list.get().findViewById(R.id.takedrugsremind_add).performClick();
        Activity set = Ui.next(list.get()).get();
        ((EditText) set.findViewById(R.id.remind_name)).setText("王五");
        ((EditText) set.findViewById(R.id.remind_drug_name)).setText("维生素C片");
        ((EditText) set.findViewById(R.id.remind_remark)).setText("睡前");
        ((Spinner) set.findViewById(R.id.remind_drug_repeat_day)).setSelection(1);
        if (at != null) {
            AlertDialog times = RemindTest.times(set);
            times.findViewById(R.id.remind_dialog_plus).performClick();
            ListView timeList = times.findViewById(R.id.remind_dialog_list);
            Ui.idle();
            timeList.performItemClick(timeList.getChildAt(0), 0, 0);
            Ui.pickTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Ui.idle();
        }
        set.findViewById(R.id.adddrugsremind_btn_finish).performClick();
    }

    private static Calendar inMinutes(int minutes) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(System.currentTimeMillis() + minutes * 60000L);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    /** Fires the armed alarm: its PendingIntent sends the broadcast the app registered for. */
    private ShadowAlarmManager.ScheduledAlarm fire() throws Exception {
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).getNextScheduledAlarm();
        next.operation.send();
        Ui.idle();
        return next;
    }

    @Test
    public void reminderRingsAtItsTimeAndSnoozesOrIsDismissed() throws Exception {
        MainActivity main = TestHost.launch();
        Calendar at = inMinutes(5);
        addDailyReminder(Ui.menu(main, 4), at);
        assertEquals(at.getTimeInMillis(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);

        fire();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Intent ring = shadowOf(app).getNextStartedService();
        Alarm alarm = ring.getParcelableExtra("intent.extra.alarm");
        assertEquals("维生素C片", alarm.drugname);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildService(AlarmService.class, ring).create().startCommand(0, 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Notification ongoing = shadowOf(nm).getNotification(alarm.id);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Activity alert = TestHost.start(shadowOf(app).getNextStartedActivity());
        assertTrue(alert instanceof AlarmAlertFullScreen);
        assertEquals("服  药  人：王五\n药物名称：维生素C片\n备         注：睡前\n",
                ((TextView) alert.findViewById(R.id.alarm_message)).getText().toString());
        long snoozed = System.currentTimeMillis();
        alert.findViewById(R.id.snooze_button).performClick();
        assertTrue(alert.isFinishing());
        long next = shadowOf(am).peekNextScheduledAlarm().triggerAtTime;
        assertTrue(next >= snoozed + 600000 && next <= System.currentTimeMillis() + 600000);
        Notification snooze = shadowOf(nm).getNotification(alarm.id);
        assertEquals("用药提醒", snooze.tickerText);

        // tapping the snooze notice cancels the snooze: the daily time is armed again
        snooze.contentIntent.send();
        Ui.idle();
        assertEquals(at.getTimeInMillis(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
        assertEquals(0, shadowOf(nm).size());

        fire();
        alert = TestHost.start(shadowOf(app).getNextStartedActivity());
        alert.findViewById(R.id.dismiss_button).performClick();
        assertTrue(alert.isFinishing());
        assertNull(shadowOf(nm).getNotification(alarm.id));
    }

    @Test
    public void startRearmsTheNextTimeAndAReminderWithoutTimesArmsNothing() {
        MainActivity main = TestHost.launch();
        ActivityController<Activity> list = Ui.menu(main, 4);
        addDailyReminder(list, null);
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
        main.findViewById(R.id.profile_setting).performClick();
        Activity settings = Ui.next(main).get();
        CheckBox remind = settings.findViewById(R.id.setting_remind_checkbox);
        assertTrue(remind.isChecked());
        remind.performClick();

        fire();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf(nm).size());
    }
}
