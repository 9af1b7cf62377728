package com.talvotor.yxt.pe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.util.DeviceInfo;
import com.talvotor.yxt.pe.util.cache.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Test plumbing: the backend stand-in on a free loopback port, the app's start, and waiting on its threads. */
public final class TestHost {
    private static BackendServer server;

    private TestHost() {
    }

    /** Starts the backend stand-in once and points the app at it (the yxt.host setting). */
    public static BackendServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = BackendServer.start(0);
        }
        // Set on every call, not only the first, so a value changed by an earlier test does not
        // carry over.
        System.setProperty("yxt.host", server.getHost());
        return server;
    }

    /** Runs the main looper and lets the app's background threads work until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        assertTrue("timed out waiting", runUntil(condition, 15000));
    }

    /**
     * Ends a test that started screens: the app's threads finish their work and the main looper
     * runs what they hand it, so none of it reaches the next test's start (at most 10 s).
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // The result is ignored: a thread still busy after 10 s does not fail the test.
        runUntil(() -> !appThreadWorking(), 10000);
    }

    /** Runs the main looper every 20 ms until the condition holds (true) or the time is up (false). */
    private static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives background threads time to work between drains of the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last drain runs whatever was posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** A thread other than the test's runs the app's code, and is not a looper waiting for messages. */
    private static boolean appThreadWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean app = false;
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                // A thread parked in Looper is a handler thread waiting for messages, whatever app
                // frames lie below it.
                if (name.equals("android.os.Looper")) {
                    app = false;
                    break;
                }
                // Frames from test classes do not count, so a thread running only test code is not
                // working for the app.
                app |= name.startsWith("com.talvotor.yxt.pe.") && !testClass(name);
            }
            if (app && thread.getKey() != Thread.currentThread()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cached, as the same frame names recur on every poll.
     */
    private static final Map<String, Boolean> TEST_CLASSES = new HashMap<>();

    private static boolean testClass(String name) {
        // A class counts as a test class when its .class file comes from the test-classes output;
        // cutting from the first $ maps inner and lambda classes to their outer class.
        return TEST_CLASSES.computeIfAbsent(name, n -> String.valueOf(TestHost.class.getClassLoader()
                .getResource(n.replaceAll("\\$.*", "").replace('.', '/') + ".class")).contains("test-classes"));
    }

    /**
     * Starts the launcher activity the manifest names, as the device's launcher does, in a new
     * process: the app's singletons that keep the first caller's context start afresh.
     */
    public static Activity startLauncher() {
        server();
        // Cleared as in a new process; otherwise they would keep an earlier test's context.
        ReflectionHelpers.setStaticField(DeviceInfo.class, "instance", null);
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(intent);
    }

    /** Starts the activity an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // setup runs create, start, postCreate, resume and visible in order.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the given one started, started in turn. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return start(intent);
    }

    /** From the launcher past the splash's timer to the main screen. */
    public static MainActivity launch() {
        Activity splash = startLauncher();
        // Main-looper time, not real time, drives the splash's timer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        return (MainActivity) next(splash);
    }

    /** The text of a screen's text view. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every text shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Anything not VISIBLE is skipped together with everything below it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
