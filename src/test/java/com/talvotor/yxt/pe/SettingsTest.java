/*
 * Drives the rows of the profile tab and the screens they open. These are settings checkboxes
 * backed by the "yxt_pe" preferences, the push box that sets "bind_flag", cache clearing, feedback
 * length checks, the about text and the update check. release adds a version record to the server
 * store, and each test that uses it removes the record in finally. Later tests therefore see the
 * seed's versions again.
 */
package com.talvotor.yxt.pe;

import static com.talvotor.yxt.pe.AccountTest.fill;
import static com.talvotor.yxt.pe.AccountTest.profileTab;
import static com.talvotor.yxt.pe.AccountTest.toast;
import static com.talvotor.yxt.pe.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.update.UpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

/** Settings, feedback, about and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void settle() {
        TestHost.settle();
    }


    /**
     * Clicks a row on the main screen and returns the activity that click started, as
     * TestHost.next reports it. SystemTest reuses it.
     */
    static Activity openRow(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return TestHost.next(main);
    }

    static CheckBox box(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void settingsBoxesKeepTheirSettingsDrivePushAndClearCache() throws Exception {
        // External storage must read as mounted for the cache file below to be created and for the
        // settings screen to measure it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = profileTab();
        File cache = new File(Environment.getExternalStorageDirectory(), "YXT/ImgCach/a.cach");
        cache.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cache, "rw")) {
            // 3·1024·1024 + 512·1024 = 3,670,016 bytes, which is 3.5 MiB, so the screen must show
            // "3.5MB".
            f.setLength(3 * 1024 * 1024 + 512 * 1024);
        }
        SharedPreferences prefs = main.getSharedPreferences("yxt_pe", 0);
        // Both flags start false so that one click on each box must flip them to true. commit
        // writes synchronously, so the settings screen sees them when it opens.
        prefs.edit().putBoolean("RemindStatus", false).putBoolean("voice_input", false).commit();
        Activity settings = openRow(main, R.id.profile_setting);
        CheckBox remind = box(settings, R.id.setting_remind_checkbox);
        CheckBox push = box(settings, R.id.setting_pushmessage_checkbox);
        CheckBox voice = box(settings, R.id.setting_voice_input_checkbox);
        assertFalse(remind.isChecked());
        // Nothing was written for push, yet its box starts checked.
        assertTrue(push.isChecked());
        assertFalse(voice.isChecked());
        assertEquals("3.5MB", text(settings, R.id.text_cache_size));

        remind.performClick();
        voice.performClick();
        assertTrue(prefs.getBoolean("RemindStatus", false));
        assertTrue(prefs.getBoolean("voice_input", false));
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(main);
        // Push starts checked: this click unchecks it, and the next checks it again. Idling the
        // main looper then runs the queued binding, after which bind_flag is "ok" and
        // BackgroundRun is true.
        push.performClick();
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", defaults.getString("bind_flag", ""));
        assertTrue(prefs.getBoolean("BackgroundRun", false));
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not", defaults.getString("bind_flag", ""));
        // The default is true here, so only a stored false passes.
        assertFalse(prefs.getBoolean("BackgroundRun", true));

        settings.findViewById(R.id.layout_clear_cache).performClick();
        // Clearing deletes the 3.5 MiB file, and the size label drops to "0.0MB".
        assertFalse(cache.exists());
        assertEquals("0.0MB", text(settings, R.id.text_cache_size));
        settings.findViewById(R.id.interface_setting_btnBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackIsStoredAndItsLengthChecked() {
        Activity opinion = openRow(profileTab(), R.id.profile_opinion);
        opinion.findViewById(R.id.opinion_btnSave).performClick();
        assertEquals("发送内容不能为空!", toast());
        // Four runs of ten characters plus one make 41 characters, one more than the 40 the length
        // toast allows.
        fill(opinion, R.id.opinion_content, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        opinion.findViewById(R.id.opinion_btnSave).performClick();
        assertEquals("发送内容不能超过40字!", toast());

        // A 6-character prefix plus at most 19 digits stays under the 40-character limit.
        String text = "查询很方便 " + System.nanoTime();
        fill(opinion, R.id.opinion_content, text);
        opinion.findViewById(R.id.opinion_btnSave).performClick();
        // The save finishes asynchronously, so the test waits for the screen to finish before
        // reading the toast and the store.
        TestHost.waitUntil(opinion::isFinishing);
        assertEquals("非常感谢您的帮助!", toast());
        List<JSONObject> stored = TestHost.server().store().opinions();
        assertEquals(text, stored.get(stored.size() - 1).getString("Opinion"));
    }

    @Test
    public void aboutShowsTheAppVersion() {
        Activity about = openRow(profileTab(), R.id.profile_about);
        assertEquals("当前版本：1.0", text(about, R.id.aboutus_version));
    }

    /** A release newer than the app on the stand-in (the seed's newest is the app's 1.0). */
    static JSONObject release(String version, boolean force) {
        JSONObject v = new JSONObject();
        v.put("type", 1);
        v.put("Version", version);
        v.put("File", "yxt-1.1.apk");
        v.put("IsForce", force);
        v.put("Description", "新版本 " + version);
        // The record goes into the live version list, and the same object is returned so the
        // caller can remove exactly it.
        TestHost.server().store().versions().add(v);
        return v;
    }

    /**
     * Polls until the newest dialog is an AlertDialog that is showing, then returns it.
     */
    static AlertDialog updateDialog() {
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateOfferedAtStartAndFromProfileDownloadsAndRefusesForeignApk() throws Exception {
        // Registered before profileTab, so the check made at start already sees 1.1 and offers it.
        JSONObject newer = release("1.1", false);
        try {
            MainActivity main = profileTab();
            AlertDialog offer = updateDialog();
            assertEquals("新版本 1.1", shadowOf(offer).getMessage().toString());
            // Declining an update that is not forced must leave the main screen open.
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(main.isFinishing());

            main.findViewById(R.id.profile_clear_cache).performClick();
            // Accepting starts the download. The test then waits for the failure toast and checks
            // the progress notification under id 0. It also checks that no activity was started
            // and that update.apk holds 174 bytes.
            updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TestHost.waitUntil(() -> "下载失败！".equals(toast()));
            NotificationManager notifications = main.getSystemService(NotificationManager.class);
            Notification progress = shadowOf(notifications).getNotification(0);
            assertTrue(progress.contentView != null);
            assertEquals(null, shadowOf(main.getApplication()).getNextStartedActivity());
            // storageDir is a private static field, so it is read by reflection.
            String dir = ReflectionHelpers.getStaticField(UpdateManager.class, "storageDir");
            assertEquals(174, new File(dir, "update.apk").length());
        } finally {
            TestHost.server().store().versions().remove(newer);
        }
    }

    @Test
    public void updateCheckSaysLatestOrExitsOnDeclinedForcedUpdate() {
        // With only the seed's versions, the check from the profile row reports the app as current
        // with a toast and shows no dialog.
        MainActivity main = profileTab();
        main.findViewById(R.id.profile_clear_cache).performClick();
        TestHost.waitUntil(() -> "当前已经为最新版本！".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JSONObject forced = release("1.2", true);
        try {
            main.findViewById(R.id.profile_clear_cache).performClick();
            // For a forced release, declining closes the main screen.
            updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            TestHost.server().store().versions().remove(forced);
        }
    }
}
