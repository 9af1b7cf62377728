/*
 * Calls the submit services directly against the server that @Before prepares. Each test reads
 * back what the store recorded through last(). Complaints with a file, product reports and
 * opinions must succeed when complete and return false for the incomplete cases shown. Inside
 * CatalogServiceTest.unreachable, submits return false and the update check shows its failure
 * toast.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.Complain;
import com.talvotor.yxt.pe.beans.UserOpinion;
import com.talvotor.yxt.pe.beans.UserReport;
import com.talvotor.yxt.pe.repository.ComplainService;
import com.talvotor.yxt.pe.repository.HttpConnector;
import com.talvotor.yxt.pe.repository.SearchReportService;
import com.talvotor.yxt.pe.repository.UserOpinionService;
import com.talvotor.yxt.pe.update.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Complaints, product reports and opinions the app sends, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SubmitServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        TestHost.server();
    }

    /**
     * Returns the newest record, taken to be the one this test just saved. An empty list makes
     * get(-1) throw, which fails the test.
     */
    private static JSONObject last(List<JSONObject> records) {
        return records.get(records.size() - 1);
    }

    /**
     * Every field but the phone is fixed, and a null phone builds the complaint that must be
     * rejected.
     */
    private static Complain complain(String phone) {
        Complain complain = new Complain();
        complain.Title = "过期药品";
        complain.Content = "药店出售过期药品";
        complain.ComplainedBy = "王五";
        complain.Telphone = phone;
        return complain;
    }

    @Test
    public void complaintWithAFile() throws IOException {
        File photo = new File(app.getFilesDir(), "shelf.jpg");
        // Three known bytes, so the upload can be compared byte for byte below.
        Files.write(photo.toPath(), new byte[] {7, 8, 9});
        String url = HttpConnector.getBaseUrl("UserDataService.ashx");
        assertTrue(ComplainService.getInstance().saveComplain(url, complain("13700000003"), Collections.singletonList(photo)));
        JSONObject stored = last(TestHost.server().store().complaints());
        assertEquals("过期药品", stored.getString("Title"));
        // The stored complaint refers to its upload by id, and the store must hold exactly the
        // photo's bytes under that id.
        String fileId = stored.getJSONArray("FileIDs").getString(0);
        assertArrayEquals(new byte[] {7, 8, 9}, TestHost.server().store().fileBytes(fileId));
        // No phone and no files makes the save return false.
        assertFalse(ComplainService.getInstance().saveComplain(url, complain(null), Collections.emptyList()));
    }

    @Test
    public void productReportStored() {
        UserReport report = new UserReport();
        report.TypeID = 2;
        report.Name = "某品牌面霜";
        report.BarCode = "6900000000000";
        assertTrue(SearchReportService.getInstance().saveUserReport(report));
        JSONObject stored = last(TestHost.server().store().reports());
        assertEquals("某品牌面霜", stored.getString("Name"));
        assertEquals(2, stored.getIntValue("TypeID"));
        // An empty report, with no name, type or barcode, makes the save return false.
        assertFalse(SearchReportService.getInstance().saveUserReport(new UserReport()));
    }

    @Test
    public void opinionStored() {
        UserOpinion opinion = new UserOpinion();
        opinion.Opinion = "希望增加夜间药店查询";
        assertTrue(UserOpinionService.getInstance().saveUserOpinion(opinion));
        assertEquals(opinion.Opinion, last(TestHost.server().store().opinions()).getString("Opinion"));
        assertFalse(UserOpinionService.getInstance().saveUserOpinion(new UserOpinion()));
    }

    @Test
    public void submitsFailWithoutServer() throws IOException {
        UserOpinion opinion = new UserOpinion();
        opinion.Opinion = "离线";
        // Both calls succeed earlier in this class, and inside this block they must return false.
        CatalogServiceTest.unreachable(() -> {
            assertFalse(UserOpinionService.getInstance().saveUserOpinion(opinion));
            assertFalse(ComplainService.getInstance().saveComplain(HttpConnector.getBaseUrl("UserDataService.ashx"),
                    complain("13700000003"), Collections.emptyList()));
        });
    }

    @Test
    public void updateCheckWithoutServerFails() throws IOException {
        CatalogServiceTest.unreachable(() -> {
            // The result arrives as a toast, so the test polls for it instead of checking a return
            // value.
            UpdateManager.create(app).checkUpdate(false);
            TestHost.waitUntil(() -> "获取最新版本失败！！".equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
