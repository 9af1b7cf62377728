/*
 * Robolectric tests for the floating voice-input button, closing the app with back pressed twice,
 * the crash handler's log file and upload, and trimming of the image cache. keyboardUp shrinks the
 * reported display to half the root view's height and runs a layout pass. That is what makes the
 * voice button appear for a focused field. floatButton reads SpeechInputHelper's static floatView
 * to see whether a new button was created. tap sends one down-and-up pair to a view.
 */
package com.talvotor.yxt.pe;

import static com.talvotor.yxt.pe.AccountTest.loggedIn;
import static com.talvotor.yxt.pe.SettingsTest.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.util.CrashHandler;
import com.talvotor.yxt.pe.util.SpeechInputHelper;
import com.talvotor.yxt.pe.util.cache.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stub.backend.Store;

/** Voice input, exit, crash log and image cache upkeep. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    @After
    public void settle() {
        TestHost.settle();
    }


    /**
     * The soft keyboard comes up: the window's visible display frame (under Robolectric the
     * display's size) loses the keyboard's height, then a layout pass.
     */
    static void keyboardUp(Activity a) {
        View content = a.findViewById(android.R.id.content);
        // Half the root view's height stands for a keyboard taking the lower half of the screen.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(content.getRootView().getHeight() / 2);
        content.requestLayout();
        // Idling 100 ms lets the requested layout and any posted work run before the caller checks
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View floatButton() {
        return ReflectionHelpers.getStaticField(SpeechInputHelper.class, "floatView");
    }

    static void tap(View v) {
        // Both events share one down time and sit 50 ms apart at (5, 5) in the view's coordinates.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void voiceButtonPutsHeardTextIntoFocusedField() {
        // The test expects this property's value to end up as the heard text in the field.
        System.setProperty("yxt.speech", "头孢过敏");
        try {
            MainActivity main = loggedIn("zhangsan", "123456");
            CheckBox voice = openRow(main, R.id.profile_setting).findViewById(R.id.setting_voice_input_checkbox);
            voice.performClick();
            View before = floatButton();
            Activity off = openRow(main, R.id.profile_opinion);
            off.findViewById(R.id.opinion_content).requestFocus();
            keyboardUp(off);
            // No new button may appear: floatView is either the earlier object or null.
            assertTrue(floatButton() == before || floatButton() == null);
            // After this second click on the box, the button must appear and fill the focused
            // field.
            voice.performClick();
            Activity opinion = openRow(main, R.id.profile_opinion);
            EditText field = opinion.findViewById(R.id.opinion_content);
            field.requestFocus();
            keyboardUp(opinion);
            tap(floatButton());
            // The text arrives through posted work, so the looper is idled before reading the
            // field.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("头孢过敏", field.getText().toString());
        } finally {
            System.clearProperty("yxt.speech");
        }
    }

    @Test
    public void noVoiceButtonForGuest() {
        View before = floatButton();
        Activity opinion = openRow(AccountTest.profileTab(), R.id.profile_opinion);
        opinion.findViewById(R.id.opinion_content).requestFocus();
        keyboardUp(opinion);
        // With no logged-in user, floatView must not change.
        assertTrue(floatButton() == before);
    }

    @Test
    public void backTwiceWithinThreeSecondsClosesEveryScreen() {
        MainActivity main = AccountTest.profileTab();
        Activity settings = openRow(main, R.id.profile_setting);
        Activity about = openRow(main, R.id.profile_about);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the confirmation toast and keeps the screen open.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", AccountTest.toast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // A second back, sent right away, finishes the main screen together with the settings and
        // about screens opened from it.
        main.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing() && settings.isFinishing() && about.isFinishing());
    }

    @Test
    public void crashIsWrittenToStorageAndUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Launching installs CrashHandler as the default uncaught-exception handler, which the
        // next lines check.
        TestHost.launch();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        String message = "boom " + System.nanoTime();
        // uncaughtException would then kill the process: its handling step is run on its own
        ReflectionHelpers.callInstanceMethod(handler, "handleException",
                ReflectionHelpers.ClassParameter.from(Throwable.class, new IllegalStateException(message)));
        File[] logs = new File(Environment.getExternalStorageDirectory(), "YXT").listFiles((d, n) -> n.startsWith("crash-"));
        String log = new String(Files.readAllBytes(logs[logs.length - 1].toPath()), StandardCharsets.UTF_8);
        // The log must hold both the app's version name and this run's unique message.
        assertTrue(log.contains("versionName=1.0") && log.contains(message));
        Store store = TestHost.server().store();
        // The store is read under its own lock, the same monitor its writers use, while the upload
        // arrives on another thread.
        TestHost.waitUntil(() -> {
            synchronized (store) {
                return store.crashLogs().stream().anyMatch(c -> c.getString("DATA").contains(message));
            }
        });
    }

    @Test
    public void imageCacheDropsOldestFilesOverItsLimit() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        // The volume reports 512 Ki available blocks, and the assertion confirms that comes to
        // over 1 GiB. Free space therefore cannot be what makes the cache drop files.
        ShadowStatFs.registerStats(root, 1 << 20, 1 << 19, 1 << 19);
        assertTrue(new StatFs(root.getPath()).getAvailableBytes() > 1L << 30);
        File dir = new File(root, "YXT/ImgCach");
        dir.mkdirs();
        File[] files = new File[6];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(dir, "old" + i + ".jpg.cach");
            try (RandomAccessFile f = new RandomAccessFile(files[i], "rw")) {
                f.setLength(20L * 1024 * 1024);
            }
            // Six 20 MiB files (120 MiB) whose modification times are one minute apart, so old0 is
            // the oldest and old5 the newest.
            files[i].setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        TestHost.launch();
        // The files are checked only once ImageLoader's static instance exists.
        TestHost.waitUntil(() -> ReflectionHelpers.getStaticField(ImageLoader.class, "instance") != null);
        for (int i = 0; i < files.length; i++) {
            // The three oldest must be gone and the three newest kept, leaving 60 MiB.
            assertEquals(files[i].getName(), i >= 3, files[i].exists());
        }
    }
}
