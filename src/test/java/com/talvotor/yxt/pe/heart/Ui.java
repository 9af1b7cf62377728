/*
 * Static helpers carry out user steps through Robolectric shadows: logging in, tapping menu
 * entries, opening the screens that taps start, typing, answering date and time pickers, finding
 * and swiping list rows, and waiting for toasts. Each screen opened by a tap is taken from the
 * starting activity's shadow by next, which consumes the started intent, so every tap that starts
 * an activity needs exactly one next or open. record and standIn read and add records in the test
 * server's Store while holding its monitor.
 */
package com.talvotor.yxt.pe.heart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import stub.backend.Store;

/** A user's steps in these jobs, and the stand-in's records. */
final class Ui {
    /**
     * The toast the reminder list shows after pulling newer server data.
     */
    static final String SYNCED = "发现服务器存在新数据，正在更新....";

    private Ui() {
    }

    /** The app launched and logged in through the profile tab. */
    static MainActivity launchLoggedIn(String user, String password) {
        MainActivity main = TestHost.launch();
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        Activity login = open(main, main.findViewById(R.id.profile_login));
        type(login, R.id.phone_number, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the sign that the login succeeded.
        TestHost.waitUntil(login::isFinishing);
        return main;
    }

    /** The screen the menu entry at the position opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> menu(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.menus)).getChildAt(position).performClick();
        // getChildAt counts only laid-out children, so position must be an entry currently on
        // screen. The cast trusts the caller's type.
        return (ActivityController<T>) next(main);
    }

    /** The activity the given one started, in front with window focus. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> next(Activity from) {
        // Consumes the next started intent. If none was started, intent is null and the call
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start and resume to visible. Window focus is
            // then given so focus-dependent code runs.
            return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and returns the screen that opens. */
    static Activity open(Activity from, View tapped) {
        tapped.performClick();
        return next(from).get();
    }

    /**
     * setText skips key events, but text watchers on the field still run.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the field and picks the day of the given time. */
    static void pickDate(Activity screen, int field, long millis) {
        screen.findViewById(field).performClick();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's months are zero-based, as DatePickerDialog expects, so they pass through
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the list's row and picks the time. */
    static void pickTime(ListView list, int position, int hour, int minute) {
        // Idling first lets the list lay out its rows, so getChildAt(position) returns a view.
        idle();
        list.performItemClick(list.getChildAt(position), position, position);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list's row showing the text, or null. */
    static View row(ListView list, String text) {
        // Only laid-out children are searched, and the first row whose texts contain the text
        // wins.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Swipes the row open on its back view. */
    static void swipe(ListView list, View row) {
        // A 150 px horizontal drag across the row's vertical middle, from x 10 to 160 over 40 ms
        // of event time.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, y, 0));
        idle();
    }

    /** Taps a row of the field's suggestion list. */
    static void pickSuggestion(AutoCompleteTextView field, int position) {
        // The popup is read from the private mPopup field by reflection.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        idle();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static void waitToast(String text) {
        // Only the latest toast is compared, so an earlier matching toast that was replaced does
        // not count.
        TestHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long millis) {
        // Polls through TestHost.waitUntil until the wall clock passes end, instead of blocking
        // the thread.
        long end = System.currentTimeMillis() + millis;
        TestHost.waitUntil(() -> System.currentTimeMillis() > end);
    }

    static long days(int n) {
        // 86400000 ms per day, so days(0) is the current time.
        return System.currentTimeMillis() + n * 86400000L;
    }

    /** The user's record on the stand-in whose field holds the value. */
    static JSONObject record(Function<Store, List<JSONObject>> records, int uid, String field, String value) {
        Store store = TestHost.server().store();
        // Iteration holds the store's monitor so it does not interleave with other code that locks
        // the store.
        synchronized (store) {
            for (JSONObject r : records.apply(store)) {
                if (r.getIntValue("UID") == uid && value.equals(r.getString(field))) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A record of lisi's (UID 2) saved on the stand-in from another phone a minute ago. */
    static void standIn(Function<Store, List<JSONObject>> records, Object... fieldsAndValues) {
        // Defaults come first. Pairs put afterwards replace them, and an odd-length argument list
        // throws on the missing value.
        JSONObject r = new JSONObject();
        r.put("UID", 2);
        r.put("enabled", true);
        // ChangedTime is 60000 ms before now.
        r.put("ChangedTime", System.currentTimeMillis() - 60000);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            r.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        Store store = TestHost.server().store();
        synchronized (store) {
            records.apply(store).add(r);
        }
    }
}
