/*
 * Tests the scanner from both entry points. A product barcode read via the home scan icon lands in
 * the search input and is searched, and so is a 16-character code that starts with letters. A
 * 16-digit code read via the search screen's scan button opens MonitorCodeActivity with the drug
 * shown. Cancelling a scan started from home finishes the search screen as well.
 */
package com.talvotor.yxt.pe.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.home.MonitorCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 2: the scanner, opened from the home screen's scan icon or the search's scan button. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    @Test
    public void scannedProductBarcodeIsSearched() throws Exception {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.scanBarButton);
        Activity scanner = Flows.scanner(search);
        Flows.showBarcode(scanner, BarcodeFormat.EAN_13, "6901234000016");
        Flows.returnResult(search, scanner);
        assertEquals("6901234000016", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
        assertEquals(List.of("阿莫西林胶囊", "药品", "华康制药有限公司"), TestHost.texts(Flows.results(search, 1)));

        // a 16-character code that does not start with two digits is no trace code: it is searched too
        search.findViewById(R.id.search_scan_button).performClick();
        Activity again = Flows.scanner(search);
        Flows.showBarcode(again, BarcodeFormat.CODE_128, "AB12345678901234");
        Flows.returnResult(search, again);
        assertEquals("AB12345678901234", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
    }

    @Test
    public void scannedTraceCodeOpensTheMonitorScreen() throws Exception {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        search.findViewById(R.id.search_scan_button).performClick();
        Activity scanner = Flows.scanner(search);
        // This 16-digit code opens the monitor screen, unlike the lettered code of the same length
        // in the first test, which stayed in the search.
        Flows.showBarcode(scanner, BarcodeFormat.CODE_128, "8100003456789012");
        Flows.returnResult(search, scanner);
        Activity monitor = TestHost.next(search);
        assertTrue(monitor instanceof MonitorCodeActivity);
        TextView name = monitor.findViewById(R.id.detailmonitor_common_name);
        TestHost.waitUntil(() -> name.isShown());
        assertEquals("维生素C片", name.getText().toString());
    }

    @Test
    public void cancellingAScanFromTheHomeScreenReturns() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.scanBarButton);
        Activity scanner = Flows.scanner(search);
        // The cancel control is found by position, as the last child of the scanner's root layout,
        // and its text is checked so a layout change fails here.
        ViewGroup layout = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        View cancel = layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("取消", TestHost.texts(cancel).get(0));
        cancel.performClick();
        Flows.returnResult(search, scanner);
        // A search screen opened from the home scan icon finishes when the scan is cancelled.
        assertTrue(search.isFinishing());
    }
}
