package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** Steps a user takes in these jobs: log in from the profile tab, open a menu entry, pick a date. */
final class Ui {
    private Ui() {
    }

    /** Launches the app and logs in through the profile tab's login row. */
    static MainActivity launchLoggedIn(String user, String password) {
        MainActivity main = TestHost.launch();
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        main.findViewById(R.id.profile_login).performClick();
        Activity login = TestHost.next(main);
        ((EditText) login.findViewById(R.id.phone_number)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TestHost.waitUntil(login::isFinishing);
        return main;
    }

    /** Taps the menu tab's entry at the position and returns the screen it opens, kept resumable. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> menu(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.menus)).getChildAt(position).performClick();
        return (ActivityController<T>) next(main);
    }

    /** The activity the given one started, built through its whole start-up, in front with window focus. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the date picker that is showing to the day of the given time and confirms it. */
    static void pickDate(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list's row showing the text, or null. */
    static View row(ListView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Swipes the list's row at the position sideways, which opens it on its back view. */
    static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, y, 0));
        idle();
    }

    /** Sets the time picker that is showing and confirms it. */
    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row at the position in the suggestion list showing under the field. */
    static void pickSuggestion(AutoCompleteTextView field, int position) {
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        idle();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static void assertToast(String text) {
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads work for a while, the main looper running. */
    static void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestHost.waitUntil(() -> System.currentTimeMillis() > end);
    }

    static long days(int n) {
        return System.currentTimeMillis() + n * 86400000L;
    }
}
