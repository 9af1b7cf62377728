/*
 * Runs the report flow end to end: a search that finds nothing shows the report button, and its
 * click opens a form. The form is first submitted empty and must stay open with a toast. It is
 * then filled, submitted again and waited on until it finishes. Last, the newest report in the
 * test server's store is read back field by field.
 */
package com.talvotor.yxt.pe.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 6: a product the search does not know is reported from the empty result's footer. */
@RunWith(RobolectricTestRunner.class)
public class InfoReportTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    @Test
    public void noResultOffersTheReportWhichTheServerStores() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        Flows.search(search, "无此产品");
        View report = search.findViewById(R.id.report_button);
        // Polls until the button is shown, because it appears only after the search answer has
        // come back.
        TestHost.waitUntil(() -> report.isShown());
        report.performClick();
        Activity form = TestHost.next(search);

        form.findViewById(R.id.report_submit).performClick();
        // An empty submit is rejected with the name hint as its toast, and the form stays open.
        assertEquals(form.getString(R.string.user_drug_name_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((Spinner) form.findViewById(R.id.report_type)).setSelection(2);
        // values[i] is typed into fields[i] and later read back under keys[i], so these three
        // arrays must keep the same order and length.
        String[] values = {"无此产品面霜", "国妆特字G20990001", "某某日化有限公司", "6909999000015", "超市有售，查不到"};
        int[] fields = {R.id.report_name, R.id.report_approval, R.id.report_manufacturer, R.id.report_bar_code, R.id.report_remark};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.report_submit).performClick();
        TestHost.waitUntil(form::isFinishing);
        List<JSONObject> reports = TestHost.server().store().reports();
        // Takes the last stored report as the one just sent, so earlier reports in the shared
        // store don't affect the check.
        JSONObject stored = reports.get(reports.size() - 1);
        // Spinner position 2 must arrive as TypeID 2, so the selected index is expected to be sent
        // unchanged.
        assertEquals(2, stored.getIntValue("TypeID"));
        String[] keys = {"Name", "ApprovalNumber", "Manufacturer", "BarCode", "Remark"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], stored.getString(keys[i]));
        }
        assertTrue(form.isFinishing());
    }
}
