package com.talvotor.yxt.pe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as its host runs it: the backend stand-in on this machine, the launcher activity
 * from the manifest, the splash timer, then the home screen printed and saved as a PNG.
 * Run with: mvn -B test -Dtest=LaunchApp (surefire's default includes leave it out of mvn test).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // a phone-sized screen, so that the home screen shows several news rows
        RuntimeEnvironment.setQualifiers("w360dp-h800dp");
        Activity main = TestHost.launch();
        View list = main.findViewById(R.id.mainPager);
        // Waits for the feed rows, so the print and the picture show loaded content rather than an
        // empty list.
        TestHost.waitUntil(() -> TestHost.texts(list).size() > 12);
        View root = main.getWindow().getDecorView();
        System.out.println("=== Backend stand-in: http://" + TestHost.server().getHost());
        System.out.println("=== Screen: " + main.getClass().getName() + " \"" + main.getTitle() + "\"");
        for (String text : TestHost.texts(root)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        // createBitmap rejects a zero width or height, so the root must have been laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launch.png");
        // The path is relative to the working directory; mkdirs does nothing when the folder
        // exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Screenshot: " + file.getAbsolutePath());
    }
}
