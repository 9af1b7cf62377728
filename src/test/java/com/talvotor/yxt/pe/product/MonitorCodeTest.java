/*
 * Tests the traceability-code screen, reached from the menu page's third tile, which opens the
 * scanner on arrival. One test scans a code and checks the drug fields and the expiry warning. It
 * then follows the three buttons (the company chain, a search by approval number, the map) and
 * scans the same code again to see the earlier-query notes. The other test cancels the scanner and
 * types an unknown code, which gives the network error toast, then enters a known code through
 * detailmonitor_remove.
 */
package com.talvotor.yxt.pe.product;

import static com.talvotor.yxt.pe.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: the drug traceability code, scanned or typed, and where its result leads. */
@RunWith(RobolectricTestRunner.class)
public class MonitorCodeTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    /** The monitor-code tile of the menu page; the screen opens the scanner at once. */
    private static Activity openFromMenu() {
        MainActivity main = TestHost.launch();
        main.findViewById(R.id.tab_info).performClick();
        // The tile is read by index 2, so this waits for more than two children, and for the menus
        // view to exist at all, since findViewById gives null until the tab's page holds it.
        TestHost.waitUntil(() -> main.findViewById(R.id.menus) != null && ((ViewGroup) main.findViewById(R.id.menus)).getChildCount() > 2);
        View tile = ((ViewGroup) main.findViewById(R.id.menus)).getChildAt(2);
        // Checks the label first, so a change in menu order fails here rather than opening a
        // different screen.
        assertEquals(main.getString(R.string.menu_monitor_code), TestHost.texts(tile).get(0));
        tile.performClick();
        return TestHost.next(main);
    }

    @Test
    public void scannedCodeShowsTheDrugAndItsButtonsLeadOn() throws Exception {
        Activity monitor = openFromMenu();
        Activity scanner = Flows.scanner(monitor);
        Flows.showBarcode(scanner, BarcodeFormat.CODE_128, "81000012345678901234");
        Flows.returnResult(monitor, scanner);
        View result = monitor.findViewById(R.id.detailmonitor_result);
        TestHost.waitUntil(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("阿莫西林胶囊", text(monitor, R.id.detailmonitor_common_name));
        assertEquals("华康制药有限公司", text(monitor, R.id.detailmonitor_manufacturer));
        assertEquals("国药准字H10000001", text(monitor, R.id.detailmonitor_approvalnumber));
        // Six fields are compared as one list, so a failure prints all of them at once.
        assertEquals(List.of("24粒/盒", "胶囊剂", "0.25g", "2023年05月12日", "20230512", "20250511"),
                List.of(text(monitor, R.id.detailmonitor_spc), text(monitor, R.id.detailmonitor_doseform),
                        text(monitor, R.id.detailmonitor_standard), text(monitor, R.id.detailmonitor_date),
                        text(monitor, R.id.detailmonitor_batchno), text(monitor, R.id.detailmonitor_board)));
        // Only the start is checked: the warning begins with the expired message and may carry
        // more text after it.
        assertTrue(text(monitor, R.id.detailmonitor_warning).startsWith(monitor.getString(R.string.search_product_expired)));

        monitor.findViewById(R.id.detail_code_scan_layout).performClick();
        Activity detail = TestHost.next(monitor);
        assertEquals("华康制药有限公司 → 杭州康民医药有限公司 → 杭州百姓大药房", text(detail, R.id.detailmonitor_code));
        // getNextStartedActivity returns the intent Robolectric recorded without launching it.
        // TestHost.start is then given that intent to check that the search finds the drug by its
        // approval number.
        monitor.findViewById(R.id.detailmonitor_start).performClick();
        Intent search = shadowOf(monitor).getNextStartedActivity();
        assertEquals("国药准字H10000001", search.getStringExtra("Filter"));
        assertEquals(List.of("阿莫西林胶囊", "药品", "华康制药有限公司"), TestHost.texts(Flows.results(TestHost.start(search), 1)));
        monitor.findViewById(R.id.detail_code_input_layout).performClick();
        // endsWith matches the class name whatever package MapActivity sits in.
        assertTrue(shadowOf(monitor).getNextStartedActivity().getComponent().getClassName().endsWith(".MapActivity"));

        // queried again: now it was queried before
        monitor.findViewById(R.id.detailmonitor_return).performClick();
        // The result view is still visible from the first query, so the wait also needs the
        // last-query text in the warning. Both the first-query and last-query notes must appear.
        scanner = Flows.scanner(monitor);
        Flows.showBarcode(scanner, BarcodeFormat.CODE_128, "81000012345678901234");
        Flows.returnResult(monitor, scanner);
        TestHost.waitUntil(() -> result.getVisibility() == View.VISIBLE
                && text(monitor, R.id.detailmonitor_warning).contains(monitor.getString(R.string.search_lastname)));
        assertTrue(text(monitor, R.id.detailmonitor_warning).contains(monitor.getString(R.string.search_firstname)));
    }

    @Test
    public void typedCodeIsLookedUpAndAnUnknownOneShowsTheMessage() {
        Activity monitor = openFromMenu();
        Activity scanner = Flows.scanner(monitor);
        // Backing out of the scanner leaves the monitor screen ready for a typed code.
        scanner.onBackPressed();
        Flows.returnResult(monitor, scanner);
        EditText input = monitor.findViewById(R.id.detailmonitor_code_input);
        input.setText("81000099999999999999");
        // Plays the keyboard's search key on the input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unknown code is answered with the network-data error toast, not with an empty result
        // view.
        assertEquals(monitor.getString(R.string.network_data_error), ShadowToast.getTextOfLatestToast());

        input.setText("8100003456789012");
        // This time the code is submitted through detailmonitor_remove instead of the keyboard
        // action. After it resolves, detailmonitor_search must be gone.
        monitor.findViewById(R.id.detailmonitor_remove).performClick();
        TestHost.waitUntil(() -> monitor.findViewById(R.id.detailmonitor_result).getVisibility() == View.VISIBLE);
        assertEquals("维生素C片", text(monitor, R.id.detailmonitor_common_name));
        assertEquals(View.GONE, monitor.findViewById(R.id.detailmonitor_search).getVisibility());
    }
}
