/*
 * Drives the home feed, the article screen and the news channels through their views against
 * TestHost's backend. The public static helpers find, row, tap and menu walk the view tree by
 * class and text, and DzzyTest uses them too. loadMoreFails points yxt.host for a time at a socket
 * that closes every connection, which makes page loads fail, and then restores the earlier host.
 * opened reads the Document that a click passed on to NewsActivity.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.Infomations.InfomationMainActivity;
import com.talvotor.yxt.pe.activitys.Infomations.NewsActivity;
import com.talvotor.yxt.pe.beans.Document;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The home feed, the article screen and its share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    /**
     * This is the title of home document 1. The article test loads News.aspx?id=1 for it, and the
     * channel banner opens ID 1 from it.
     */
    public static final String FIRST = "春季过敏高发，专家提醒合理用药";

    /** The first view under root that is of the class (and shows the text, when given). */
    public static <T extends View> T find(View root, Class<T> cls, String text) {
        // The text is compared only when one is given, and then root is cast to TextView, so a
        // text search only makes sense for TextView classes.
        if (cls.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return cls.cast(root);
        }
        // The root itself is tested whatever its visibility, but the children of a hidden group
        // are skipped, so text under an invisible or gone group is not found.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            // The search goes depth first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of the list) that shows the text. */
    public static View row(ListView list, String text) {
        // Only direct children are searched, so a row scrolled off screen is not found until the
        // list lays it out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view showing the text, through its nearest parent that listens for clicks. */
    public static void tap(View root, String text) {
        View v = find(root, TextView.class, text);
        assertTrue("no view shows " + text, v != null);
        // The tap goes to the nearest parent that has a click listener, because the TextView
        // itself often has none.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Opens a menu entry of the main screen's second tab, and the activity it starts. */
    public static Activity menu(MainActivity main, int title) {
        // The second tab's menu is only built after the tab switch, so the looper is idled before
        // the entry is searched.
        main.findViewById(R.id.tab_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.menus), main.getString(title));
        return TestHost.next(main);
    }

    static Document opened(Activity from) {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each call checks
        // the next click's intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        return (Document) intent.getSerializableExtra("Document");
    }

    /** Reaching the list's end while the backend hangs up on every request: the load fails. */
    static void loadMoreFails(ListView list) throws Exception {
        // The current host is kept so the finally block can restore it, even if the wait fails.
        String host = System.getProperty("yxt.host");
        AtomicInteger calls = new AtomicInteger();
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The thread accepts and closes each connection at once and counts it. It ends when
            // the try block closes the server socket, which makes accept throw.
            new Thread(() -> {
                try {
                    while (true) {
                        closing.accept().close();
                        calls.incrementAndGet();
                    }
                } catch (IOException closed) {
                    // the test is done with it
                }
            }).start();
            System.setProperty("yxt.host", "127.0.0.1:" + closing.getLocalPort());
            toEnd(list);
            // A request reaching the socket is not enough; the footer must show its load-more
            // label again after the failure.
            TestHost.waitUntil(() -> calls.get() > 0 && TestHost.texts(list).contains("查看更多"));
        } finally {
            System.setProperty("yxt.host", host);
        }
    }

    static boolean toEnd(ListView list) {
        // This returns true so it can lead a waitUntil condition, which then scrolls back to the
        // end on every check.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void homeFeedTurnsBannersLoadsNextPageAndOpensArticles() throws Exception {
        MainActivity main = TestHost.launch();
        ListView list = main.findViewById(R.id.home_list);
        // Both the first article row and the banner pager must be laid out before the banner is
        // read.
        TestHost.waitUntil(() -> row(list, FIRST) != null && find(list, ViewPager.class, null) != null);
        ViewPager banner = find(list, ViewPager.class, null);
        TextView caption = main.findViewById(R.id.banner_title);
        assertEquals(0, banner.getCurrentItem());
        assertEquals("夏季食品安全提示", caption.getText().toString());

        // Idling the main looper 5 s moves the banner from page 0 to page 1 with its caption, and
        // another 5 s brings it back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        assertEquals(FIRST, caption.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, banner.getCurrentItem());

        // the oldest home document is on page 2, loaded when the list reaches its end; a load that
        // fails (the backend hangs up) is asked for again
        loadMoreFails(list);
        // Each check scrolls to the end again, so the list asks for page 2 once more after the
        // failed load.
        TestHost.waitUntil(() -> toEnd(list) && row(list, "过期药品如何处理") != null);
        // the next page is empty: no more loading
        TestHost.waitUntil(() -> toEnd(list) && !TestHost.texts(list).contains("查看更多")
                && !TestHost.texts(list).contains("正在加载..."));

        row(list, "过期药品如何处理").performClick();
        assertEquals(12, opened(main).ID);
        // Scrolling back to the top lays the banner out again so its first page can be found.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = find(list, ViewPager.class, null).getChildAt(0);
        page.performClick();
        // Each banner page holds its Document in its tag, and a click on the page opens that same
        // document.
        assertEquals(((Document) page.getTag()).ID, opened(main).ID);
    }

    @Test
    public void articleShowsThePageTheErrorPageAndShares() throws Exception {
        MainActivity main = TestHost.launch();
        ListView list = main.findViewById(R.id.home_list);
        TestHost.waitUntil(() -> row(list, FIRST) != null);
        row(list, FIRST).performClick();
        NewsActivity news = (NewsActivity) TestHost.next(main);
        assertEquals(FIRST, ((TextView) news.findViewById(R.id.news_title_view)).getText().toString());

        WebView web = news.findViewById(R.id.news_web_view);
        ShadowWebView shadowWeb = shadowOf(web);
        String url = shadowWeb.getLastLoadedUrl();
        // The article page is News.aspx with the document's id, followed by an imsi parameter.
        assertTrue(url, url.startsWith("http://" + TestHost.server().getHost() + "/Mobile/News.aspx?id=1&imsi="));
        // The URL is fetched directly from the backend to check that the page carries the title as
        // its heading.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + FIRST + "</h2>"));
        }
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The client answers the error by loading the
        // bundled error page.
        shadowWeb.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/html/error.html", shadowWeb.getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, so opening and closing it checks that
        // the error page exists.
        news.getAssets().open("html/error.html").close();

        news.findViewById(R.id.btn_news_activity_share).performClick();
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FIRST, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text runs from the article's summary to its link, and the link has no imsi
        // parameter.
        assertTrue(text, text.startsWith("春季花粉增多") && text.endsWith("/Mobile/News.aspx?id=1"));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a non-empty file written under the app's storage directory.
        assertTrue(image.getPath(), image.getPath().startsWith(new File(AppUtils.getStorageDir(news)).getPath()));
        assertTrue(new File(image.getPath()).length() > 0);
    }

    @Test
    public void channelsShowTabsBannersListsAndTheirEmptyAndErrorViews() throws Exception {
        MainActivity main = TestHost.launch();
        ListView home = main.findViewById(R.id.home_list);
        TestHost.waitUntil(() -> row(home, FIRST) != null);
        main.findViewById(R.id.documentsButton).performClick();
        InfomationMainActivity channels = (InfomationMainActivity) TestHost.next(main);
        View pager = channels.findViewById(R.id.viewPager);
        // The pager holds the channel lists, and the wait ends once the first channel's document
        // is shown.
        TestHost.waitUntil(() -> TestHost.texts(pager).contains("儿童退烧药使用指南"));
        // The channel tabs appear in the order the backend lists them.
        assertEquals(List.of("健康资讯", "用药安全", "食品安全", "政策法规"),
                TestHost.texts(channels.findViewById(R.id.tabContainer)));
        ViewPager banner = find(channels.findViewById(R.id.trefoil_item_list), ViewPager.class, null);
        // The channel's banner starts with the same document as the home feed's banner.
        assertEquals(FIRST, ((Document) banner.getChildAt(0).getTag()).Title);
        banner.getChildAt(0).performClick();
        assertEquals(1, opened(channels).ID);
        tap(pager, "儿童退烧药使用指南");
        assertEquals(4, opened(channels).ID);

        // pulling the list down reloads its first page in place of the documents shown, under the banner
        ListView list = channels.findViewById(R.id.trefoil_item_list);
        // The row count before the pull, used below to check that the refresh replaces the
        // documents rather than adding to them.
        int rows = list.getCount();
        long t = SystemClock.uptimeMillis();
        // A touch down at y 5, a move to y 300 and a lift within 100 ms make a 295 px pull at the
        // top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        // The refresh label shows as soon as the finger lifts, before the reload finishes.
        assertTrue(TestHost.texts(list).contains("正在刷新..."));
        TestHost.waitUntil(() -> !TestHost.texts(list).contains("正在刷新..."));
        assertEquals(rows, list.getCount());
        assertEquals(FIRST, ((Document) find(list, ViewPager.class, null).getChildAt(0).getTag()).Title);

        // a channel's second page comes after a load of it failed
        tap(channels.findViewById(R.id.tabContainer), "食品安全");
        TestHost.waitUntil(() -> TestHost.texts(pager).contains("散装食品选购提示"));
        ListView food = null;
        // The pager keeps more than one channel page as a child, so the lists are searched for the
        // food channel's text, and the last list that matches is used.
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            ListView shown = find(((ViewGroup) pager).getChildAt(i), ListView.class, null);
            if (shown != null && TestHost.texts(shown).contains("散装食品选购提示")) {
                food = shown;
            }
        }
        // This effectively final copy is what the lambdas below need.
        ListView foodList = food;
        loadMoreFails(foodList);
        // The second page's document appears only after the failed load is asked for again.
        TestHost.waitUntil(() -> toEnd(foodList) && row(foodList, "食品安全小知识（八）") != null);

        // a channel without documents shows the reload view
        String reload = channels.getString(R.string.btn_reload);
        tap(channels.findViewById(R.id.tabContainer), "政策法规");
        TestHost.waitUntil(() -> TestHost.texts(pager).contains(reload));
        tap(pager, reload);
        // Tapping reload asks again, and the empty channel brings the reload view back.
        TestHost.waitUntil(() -> TestHost.texts(pager).contains(reload));

        channels.findViewById(R.id.backButton).performClick();
        assertTrue(channels.isFinishing());
        // The back button finishes the channels screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(channels).getNextStartedActivity().getComponent().getClassName());

        // no channels (the backend out of reach) shows the retry view
        String host = System.getProperty("yxt.host");
        // The test expects no listener on loopback port 1, so the channel request fails.
        System.setProperty("yxt.host", "127.0.0.1:1");
        Activity again = menu(main, R.string.menu_infomation);
        View root = again.getWindow().getDecorView();
        String retry = again.getString(R.string.btn_reload);
        TestHost.waitUntil(() -> TestHost.texts(root).contains(retry));
        // The host is restored before the retry tap, so the retry reaches the backend and the tabs
        // appear.
        System.setProperty("yxt.host", host);
        tap(root, retry);
        TestHost.waitUntil(() -> TestHost.texts(root).contains("健康资讯"));
    }
}
