package com.talvotor.yxt.pe.product;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The steps the product jobs share: the home screen's search entries, typing a search, the scanner. */
final class Flows {
    private Flows() {
    }

    /** Taps a view of the home screen's header row and returns the screen it opened. */
    static Activity fromHome(MainActivity main, int viewId) {
        // The header views may not exist yet right after launch.
        TestHost.waitUntil(() -> main.findViewById(viewId) != null);
        main.findViewById(viewId).performClick();
        return TestHost.next(main);
    }

    /** Types a keyword into the search screen and presses the keyboard's search action. */
    static void search(Activity search, String keyword) {
        EditText input = search.findViewById(R.id.search_input);
        input.setText(keyword);
        // This calls the editor-action listener as the keyboard's search key would. The text must
        // be set first.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the result list holds the given number of rows. */
    static ListView results(Activity search, int rows) {
        ListView list = search.findViewById(R.id.list);
        // The count must equal rows exactly, so a list that ends up longer never satisfies the
        // wait.
        TestHost.waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** The scanner the screen started for its result, started in turn. */
    static Activity scanner(Activity from) {
        // peek leaves the request queued, because returnResult takes it later with getNext.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertTrue(intent.getComponent().getClassName().endsWith("CaptureActivity"));
        return TestHost.start(intent);
    }

    /** Holds a barcode of the given format, drawn by zxing's writer, in front of the scanner's camera. */
    static void showBarcode(Activity scanner, BarcodeFormat format, String text) throws Exception {
        // Reads the scanner's private field "camera" by reflection, so renaming that field breaks
        // this.
        Field field = scanner.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The requested size leaves a 20 px margin on the left and right. For a 640x480 preview
        // that is 600x240, drawn at (20,20).
        BitMatrix code = new MultiFormatWriter().encode(text, format, size.width - 40, size.height / 2);
        // The default preview format is NV21: a width*height luminance plane followed by half as
        // many chroma bytes. 640x480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 makes every pixel white. Only the luminance plane is then darkened.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Row-major index into the luminance plane, shifted 20 px right and down.
                    frame[(y + 20) * size.width + x + 20] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Hands the finished scanner's result back to the screen that started it. */
    static void returnResult(Activity from, Activity scanner) {
        // The scanner must already have set its result and finished.
        assertTrue(scanner.isFinishing());
        // This takes the request that scanner() only peeked.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
