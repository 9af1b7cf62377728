/*
 * Checks the repository singletons against the backend that TestHost starts. It covers product
 * search with its paging and type codes, medicine and cosmetic details with their files, news
 * lists and channels, and the paged disease groups. It also covers trace-code lookups and what
 * each call returns for unknown records, failed requests and an unreachable host. Tests that point
 * yxt.host somewhere else put it back in a finally block through TestHost.server(). The toast test
 * waits on Robolectric's ShadowToast and ShadowSystemClock until each error toast's thread has
 * ended.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.CosmeticInfo;
import com.talvotor.yxt.pe.beans.CosmeticType;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.beans.InfomationsTitle;
import com.talvotor.yxt.pe.beans.Medicine;
import com.talvotor.yxt.pe.beans.ScanResultInfo;
import com.talvotor.yxt.pe.beans.SearchInfo;
import com.talvotor.yxt.pe.beans.dzzy.Disease;
import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;
import com.talvotor.yxt.pe.repository.CosmeticService;
import com.talvotor.yxt.pe.repository.DiseaseService;
import com.talvotor.yxt.pe.repository.DocumentService;
import com.talvotor.yxt.pe.repository.DrugScanService;
import com.talvotor.yxt.pe.repository.HttpConnector;
import com.talvotor.yxt.pe.repository.MedicineService;
import com.talvotor.yxt.pe.repository.SearchReportService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Product search, details and files, trace codes, news and the symptom guide, through the repository classes. */
@RunWith(RobolectricTestRunner.class)
public class CatalogServiceTest {
    @Before
    public void server() {
        // Runs before every test, so each test starts with yxt.host aimed at TestHost's backend,
        // whatever an earlier test left in the property.
        TestHost.server();
    }

    /** Runs the calls with yxt.host on a loopback port nothing listens on, then points back at the stand-in. */
    static void unreachable(Runnable calls) throws IOException {
        int port;
        // Port 0 lets the system choose a free port. Closing the socket at once leaves that port
        // with no listener, so loopback connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The calls that follow fail only because the services use this property when they send,
        // which the tests below rely on.
        System.setProperty("yxt.host", "127.0.0.1:" + port);
        try {
            calls.run();
        } finally {
            // This runs even when an assertion inside calls throws, so a failing check cannot
            // leave later tests aimed at the dead port.
            TestHost.server();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchThenDetailAndFiles() {
        // The arguments are page, page size, keyword and type code, with 0 here matching across
        // types; the one hit's ID and IsImport flag are what getMedicine takes.
        List<SearchInfo> hits = SearchReportService.getInstance().searchProducts(1, 20, "阿莫西林", 0);
        assertEquals(1, hits.size());
        SearchInfo hit = hits.get(0);
        assertEquals(1, hit.Type);
        Medicine medicine = MedicineService.getInstance().getMedicine(hit.ID, hit.IsImport);
        assertEquals("国药准字H10000001", medicine.ApprovalNumber);
        // ApprovalDate is formatted in the default time zone, so only the calendar day is
        // compared.
        assertEquals("2015-06-18", new SimpleDateFormat("yyyy-MM-dd").format(medicine.ApprovalDate));
        List<FileInfo> files = MedicineService.getInstance().getMedicineFiles(medicine.ID);
        // The medicine has four files, and the first one is an image judged by its .png extension.
        assertEquals(4, files.size());
        assertTrue(files.get(0).FileName.endsWith(".png"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchPagesAndTypes() {
        SearchReportService service = SearchReportService.getInstance();
        // The keyword matches 21 products: page 1 holds the first 20 and page 2 holds the one left
        // over.
        List<SearchInfo> page1 = service.searchProducts(1, 20, "华康制药", 0);
        List<SearchInfo> page2 = service.searchProducts(2, 20, "华康制药", 0);
        assertEquals("M0001", page1.get(0).ID);
        assertEquals(20, page1.size());
        assertEquals(1, page2.size());
        // A page past the last one gives an empty list, unlike the null that serverNotReachable
        // expects when the host is out of reach.
        assertTrue(service.searchProducts(3, 20, "华康制药", 0).isEmpty());
        // search coding: 3 is a cosmetic, 4 a health food
        assertEquals("C0003", ((SearchInfo) service.searchProducts(1, 20, "8803456000035", 3).get(0)).ID);
        // The same barcode under type code 4 finds nothing, so the type code filters the hits and
        // is not ignored.
        assertTrue(service.searchProducts(1, 20, "8803456000035", 4).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void barcodeThenCosmeticDetailAndFiles() {
        CosmeticService service = CosmeticService.getInstance();
        // Only the barcode, in the last argument, narrows this search; the first argument is 0,
        // where searchProducts takes 1 for its first page.
        List<CosmeticType> rows = service.searchCosmetics(0, 20, null, null, "6903456000010");
        assertEquals(1, rows.size());
        // As with medicines, the detail call takes the row's ID and its IsImport flag.
        CosmeticInfo info = service.getCosmeticInfo(rows.get(0).ID, rows.get(0).IsImport);
        assertEquals("玉兰保湿面霜", info.GenericName);
        assertEquals(1, service.getCosmeticFiles(info.ID).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsListsAndDocument() {
        DocumentService service = DocumentService.getInstance();
        // Unlike searchProducts, this call takes the page size first and the page number second.
        List<Document> home = service.getHomeNews(10, 1);
        assertEquals(10, home.size());
        // The home list is newest first; two equal PublishTime values still pass, because only a
        // later time fails the check.
        for (int i = 1; i < home.size(); i++) {
            assertFalse(home.get(i).PublishTime.after(home.get(i - 1).PublishTime));
        }
        // The second page holds 1 document, so the home list has 10 + 1 = 11 documents in all.
        assertEquals(1, service.getHomeNews(10, 2).size());
        List<Document> banner = service.getHomeImageNews();
        assertTrue(banner.get(0).PreviewImageURL.startsWith("http://"));
        List<InfomationsTitle> titles = service.getInfomationsTitles();
        assertEquals("健康资讯", titles.get(0).Name);
        // The channel's first page holds 4 documents, fewer than the page size of 10.
        List<Document> channel = service.getDocumentList(titles.get(0).ID, 10, 1, 0);
        assertEquals(4, channel.size());
        assertEquals(1, service.getDocumentBigImage(titles.get(0).ID, 0).size());
        Document document = service.getDocument(channel.get(0).ID);
        assertEquals(channel.get(0).Title, document.Title);
        // The document's URL carries a query string, which NewsTest later checks for its id and
        // imsi parameters.
        assertTrue(document.URL.contains("?"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void diseaseTypesAndPagedDiseases() {
        List<DiseaseType> types = DiseaseService.getInstance().getDiseaseTypes();
        DiseaseType type = types.get(0);
        // The group list gives only the count of its diseases and leaves the diseases field null;
        // the diseases themselves come from getSymptomaticByType.
        assertEquals(12, type.childCount);
        assertNull(type.diseases);
        List<Disease> page1 = DiseaseService.getInstance().getSymptomaticByType(1, 5, type.id);
        // 12 diseases in pages of 5 split 5, 5, 2, so page 3 holds the 11th and 12th, and index 1
        // is the 12th.
        List<Disease> page3 = DiseaseService.getInstance().getSymptomaticByType(3, 5, type.id);
        assertEquals(5, page1.size());
        assertEquals(2, page3.size());
        assertEquals("哮喘", page3.get(1).name);
    }

    @Test
    public void traceCodeLookupCountsQueries() {
        DrugScanService service = DrugScanService.getInstance(RuntimeEnvironment.getApplication());
        // The count is read twice from this same stored JSONObject, so the backend must raise
        // queryCount on that record itself.
        JSONObject record = TestHost.server().store().traceCodes().get(2);
        int before = record.getIntValue("queryCount");
        ScanResultInfo info = service.getScanResultInfo("8100003456789012");
        assertEquals("维生素C片", info.CommonName);
        assertEquals("国药准字H10000004", info.ApprovalNumber);
        assertEquals("20260320", info.Batchnumber);
        assertEquals("20280319", info.ExpiredDate);
        assertEquals("100片/瓶", info.PackingStandard);
        // A repeated lookup of the same code comes back with firstQuery filled.
        assertFalse(service.getScanResultInfo("8100003456789012").firstQuery.isEmpty());
        // Two lookups of the code raise the count by exactly 2.
        assertEquals(before + 2, record.getIntValue("queryCount"));
        // A code that is not stored gives null rather than an empty result.
        assertNull(service.getScanResultInfo("8100009999999999"));
    }

    @Test
    public void unknownRecordsGiveTheCodesEmptyAnswers() {
        // Each service shows an unknown record in its own way: getMedicine and getDocument return
        // null, the file list is empty, and the cosmetic call returns an object whose GenericName
        // is null.
        assertNull(MedicineService.getInstance().getMedicine("M9999", false));
        assertTrue(MedicineService.getInstance().getMedicineFiles("M9999").isEmpty());
        assertNull(CosmeticService.getInstance().getCosmeticInfo("C9999", false).GenericName);
        assertNull(DocumentService.getInstance().getDocument(9999));
    }

    /**
     * A failed request asked to show its error starts a thread that shows the toast; the thread
     * ends once the toast has had its time. The time-out comes from a listener whose queue is full.
     */
    @Test
    public void requestFailureToastsAndTheirThreadsEnd() throws Exception {
        CustomRequest request = new CustomRequest("get_home_news", "{}");
        String connectError = RuntimeEnvironment.getApplication().getString(R.string.toastConnectError);
        // The third argument asks HttpConnector to show its error. Missing.aspx is a page the
        // backend does not serve, and the result is the same connect-error toast that a refused
        // connection gives.
        toastShownAndThreadEnded(() -> HttpConnector.getInstance().request(request, "Missing.aspx", true), connectError);
        unreachable(() -> toastShownAndThreadEnded(() -> HttpConnector.getInstance().request(request, "FDABaseDataService.ashx", true), connectError));
        List<Socket> queued = new ArrayList<>();
        // A backlog of 1 and a socket that never calls accept leave the connection queue to fill
        // up.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Sockets are added until one cannot connect within 300 ms. That last socket marks the
            // queue as full, and it is kept in the list so that it is closed too.
            do {
                queued.add(new Socket());
            } while (connects(queued.get(queued.size() - 1), full));
            // With the queue full, HttpConnector's connection does not complete, which yields the
            // time-out toast instead of the connect-error one.
            System.setProperty("yxt.host", "127.0.0.1:" + full.getLocalPort());
            toastShownAndThreadEnded(() -> HttpConnector.getInstance().request(request, "FDABaseDataService.ashx", true),
                    RuntimeEnvironment.getApplication().getString(R.string.toastTimeout));
        } finally {
            // Closing the queued sockets comes before TestHost.server() puts yxt.host back.
            for (Socket socket : queued) {
                socket.close();
            }
            TestHost.server();
        }
    }

    private static boolean connects(Socket socket, ServerSocket server) {
        try {
            // A connect that neither succeeds nor fails within 300 ms throws
            // SocketTimeoutException, an IOException, and so returns false.
            socket.connect(server.getLocalSocketAddress(), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void toastShownAndThreadEnded(Supplier<CustomResponse> failingRequest, String toast) {
        // The count is taken before the request, so the wait looks for one more toast whatever
        // earlier tests have shown.
        int shown = ShadowToast.shownToastCount();
        // A failed request reports State false to the caller, besides showing its toast.
        assertFalse(failingRequest.get().State);
        // shown, and its thread idle in its looper
        TestHost.waitUntil(() -> ShadowToast.shownToastCount() > shown
                && toastThreads().allMatch(t -> t.getState() == Thread.State.WAITING));
        // Only the newest toast's text is compared, so the toast from this request must be the
        // last one shown.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // 3500 ms of shadow clock covers either Android toast length, 2 s short or 3.5 s long,
        // which lets each toast's thread finish.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3500));
        TestHost.waitUntil(() -> toastThreads().count() == 0);
    }

    private static Stream<Thread> toastThreads() {
        // Threads are matched by class name across all live threads, so any thread whose simple
        // name ends in ToastThread counts, whichever request started it.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().endsWith("ToastThread"));
    }

    @Test
    public void serverNotReachable() throws IOException {
        // With no listener, search and home news return null. The file list is still an empty
        // list, and the cosmetic call still returns an object with a null GenericName.
        unreachable(() -> {
            assertNull(SearchReportService.getInstance().searchProducts(1, 20, "阿莫西林", 0));
            assertTrue(MedicineService.getInstance().getMedicineFiles("M0001").isEmpty());
            assertNull(CosmeticService.getInstance().getCosmeticInfo("C0001", false).GenericName);
            assertNull(DocumentService.getInstance().getHomeNews(10, 1));
        });
    }
}
