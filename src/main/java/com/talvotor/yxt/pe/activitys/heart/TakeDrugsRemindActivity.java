/*
 * Lists medication reminders from the local alarm store. loadAlarms swaps in a fresh cursor and
 * adapter; onCreate calls it and then starts a background refresh, and onDestroy closes the last
 * cursor. saveAlarmToCache keeps one cached copy per alarm id in the user session.
 * uploadCachedAlarms sends that cache to the reminder service for the logged-in user and keeps
 * only the entries that fail.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmHelper;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;
import com.talvotor.yxt.pe.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TakeDrugsRemindActivity extends BaseActivity {
    Cursor alarmCursor;
    SwipeListView alarmList = null;
    private View addButton = null;
    /**
     * ChangedTime of the first row of the latest query; it keeps its old value when the query
     * returns no rows.
     */
    long lastChangedTime = 0;
    private View emptyView = null;

    void setAlarmEnabled(boolean enabled, Alarm alarm) {
        AlarmHelper.enableAlarm(this, alarm, enabled);
    }

    private void sendAlarmKilledBroadcast() {
        sendBroadcast(new Intent("alarm_killed"));
    }

    /**
     * Nothing is sent when there are no cached reminders or no logged-in user. Each accepted
     * reminder is removed and the rest are saved back, so three cached entries with the second
     * refused leave one entry in the cache. The service is called on the calling thread.
     */
    public void uploadCachedAlarms(Context ctx) {
        List<Alarm> alarms = UserSession.getRemindList(ctx);
        if (alarms != null && alarms.size() > 0) {
            User user = UserSession.getUserInfo(ctx);
            if (user != null) {
                Iterator<Alarm> iterator = alarms.iterator();
                while (iterator.hasNext()) {
                    Alarm cached = iterator.next();
                    if (MedicineReminderService.getInstance()
                        .saveReminder(cached, user.UID)) {
                        iterator.remove();
                    }
                }
                UserSession.saveRemindList(alarms, ctx);
            }
        }
    }

    /**
     * Each call starts its own thread running AlarmUploadRunnable and returns without waiting.
     */
    public void persistAlarmAsync(Alarm alarm, Context context) {
        new Thread(new AlarmUploadRunnable(this, context, alarm)).start();
    }

    /**
     * Every cached entry with this id is dropped and the alarm is appended last, so one copy per
     * id remains. A missing list starts empty.
     */
    public void saveAlarmToCache(Alarm alarm, Context context) {
        List<Alarm> alarms = UserSession.getRemindList(context);
        if (alarms == null) {
            alarms = new ArrayList();
        }
        Iterator<Alarm> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == alarm.id) {
                iterator.remove();
            }
        }
        alarms.add(alarm);
        UserSession.saveRemindList(alarms, context);
    }

    public void loadAlarms() {
        // The cursor of an earlier load goes with the adapter that this load replaces.
        if (this.alarmCursor != null) {
            this.alarmCursor.close();
        }
        this.alarmCursor = AlarmHelper.queryAlarms(this.getContentResolver());
        if (this.alarmCursor.moveToFirst()) {
            this.lastChangedTime = new Alarm(this.alarmCursor).ChangedTime;
        }
        this.alarmList.setAdapter(new AlarmCursorAdapter(this, this,
            this.alarmCursor));
        // The broadcast is sent on every load, after the new adapter is in place.
        sendAlarmKilledBroadcast();
        this.alarmList.setSwipeListViewListener(new TakeDrugsSwipeListener(
            this));
    }

    public void refreshAlarmsAsync() {
        new Thread(new AlarmSyncRunnable(this)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 701 returning with any result other than RESULT_OK closes the list.
        if (requestCode == 701 && resultCode != RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takedrugsremind);
        this.alarmList = (SwipeListView) findViewById(R.id.takedrugsremind_list);
        this.addButton = findViewById(R.id.takedrugsremind_add);
        this.emptyView = findViewById(R.id.takedrugsremind_no_content);
        this.alarmList.setEmptyView(this.emptyView);
        findViewById(R.id.takedrugsremind_btnBack).setOnClickListener(
            new CloseTakeDrugsClickListener(this));
        this.addButton.setOnClickListener(new OpenSetDrugsRemindClickListener(
            this));
        loadAlarms();
        // The local list is shown first, and the refresh then runs on a separate thread.
        refreshAlarmsAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor still held by the last adapter.
        if (this.alarmCursor != null) {
            this.alarmCursor.close();
        }
    }
}
