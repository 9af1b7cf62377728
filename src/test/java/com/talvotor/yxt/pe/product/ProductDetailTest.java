/*
 * Tests the detail screens opened from search results. open() searches and clicks the first row;
 * images() waits until the pager's adapter holds the expected image count. The tests cover four
 * cases: a medicine's fields and image paging, which stops at both ends, and its full-size image
 * screen; each product kind opening its own activity and hiding empty rows; a product removed from
 * the server after listing showing a no-information toast; and the favourite button sending a
 * guest to login, then adding and removing the favourite on the server.
 */
package com.talvotor.yxt.pe.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.home.ImageShowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 3 and 4: a search result's detail screen with its images, and the favourite toggle. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    /** Searches from the home screen and opens the first result. */
    private static Activity open(Activity search, String keyword) {
        Flows.search(search, keyword);
        // Flows.results is given a count of 1 before row 0 is clicked, so each keyword must match
        // a single product.
        ListView list = Flows.results(search, 1);
        shadowOf(list).performItemClick(0);
        return TestHost.next(search);
    }

    private static ViewPager images(Activity detail, int count) {
        ViewPager pager = detail.findViewById(R.id.image_view_pager);
        // The count must match as well, so a pager whose adapter is set but not yet filled is not
        // taken as ready.
        TestHost.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        return pager;
    }

    @Test
    public void medicineShowsItsFieldsAndImages() {
        Activity detail = open(Flows.fromHome(TestHost.launch(), R.id.searchHeader), "阿莫西林");
        ViewPager pager = images(detail, 4);
        List<String> texts = TestHost.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("药品查询", "阿莫西林胶囊", "康林", "国药准字H10000001", "24个月", "2015年06月18日", "华康制药有限公司")));
        int[] steps = {R.id.image_next_button, R.id.image_next_button, R.id.image_next_button, R.id.image_next_button,
                R.id.image_prev_button};
        // The expected index after each click: three nexts reach the last of 4 pages (index 3), a
        // fourth next stays at 3, and prev goes back to 2.
        int[] pages = {1, 2, 3, 3, 2};
        for (int i = 0; i < steps.length; i++) {
            detail.findViewById(steps[i]).performClick();
            // Idles the main looper so any work queued by the click has run before the index is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // At page 0, prev must leave the index at 0, not wrap around to the last page.
        detail.findViewById(R.id.image_prev_button).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The pager's first child is clicked to open ImageShowActivity, whose image is then
        // awaited rather than read at once.
        pager.getChildAt(0).performClick();
        Activity shown = TestHost.next(detail);
        assertTrue(shown instanceof ImageShowActivity);
        TestHost.waitUntil(() -> ((ImageView) shown.findViewById(R.id.image_show)).getDrawable() != null);
    }

    @Test
    public void eachKindOpensItsOwnScreenAndHidesEmptyRows() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        // Each row holds a keyword, the simple name of the activity it must open, and a text that
        // must appear on that screen.
        String[][] kinds = {{"维生素B2", "MedicineInfoActivity", "维生素B2片"}, {"血压计", "EquipmentInfoActivity", "电子血压计"},
                {"面霜", "CosmeticInfoActivity", "2030年01月04日"}, {"蛋白质粉", "HealthFoodInfoActivity", "健体牌蛋白质粉"},
                {"纯牛奶", "FoodInfoActivity", "纯牛奶"}};
        for (String[] kind : kinds) {
            Activity detail = open(search, kind[0]);
            assertEquals(kind[1], detail.getClass().getSimpleName());
            TestHost.waitUntil(() -> TestHost.texts(detail.getWindow().getDecorView()).contains(kind[2]));
        }
        // The medicine is opened again to check its rows: the empty English-name row is hidden,
        // the specification row stays visible and main_content_frame is gone.
        Activity medicine = open(search, "维生素B2");
        TestHost.waitUntil(() -> medicine.findViewById(R.id.lay_drug_EnglishName).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, medicine.findViewById(R.id.lay_drug_Specification).getVisibility());
        assertEquals(View.GONE, medicine.findViewById(R.id.main_content_frame).getVisibility());
    }

    @Test
    public void productGoneFromTheServerShowsNoInformation() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        Flows.search(search, "矿泉水");
        ListView list = Flows.results(search, 1);
        // The product is removed after its row is listed and before the click, so the detail
        // request is the one that finds nothing.
        List<JSONObject> foods = TestHost.server().store().catalog("food");
        JSONObject water = foods.stream().filter(f -> "F0003".equals(f.getString("ID"))).findFirst().get();
        // The removal and the restore both hold the store's monitor, so they run one at a time
        // with any other code synchronized on that object.
        synchronized (TestHost.server().store()) {
            foods.remove(water);
        }
        try {
            shadowOf(list).performItemClick(0);
            TestHost.next(search);
            TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("没有相关信息！", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (TestHost.server().store()) {
                foods.add(water);
            }
        }
    }

    @Test
    public void favouriteAsGuestLeadsToLoginThenTogglesOnTheServer() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        Activity detail = open(search, "布洛芬");
        TextView favourite = detail.findViewById(R.id.collect_button);
        TestHost.waitUntil(() -> TestHost.texts(detail.getWindow().getDecorView()).contains("舒痛宁"));
        favourite.performClick();
        TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // As a guest, the click gives the collect_failed toast, and the login screen opens next.
        assertEquals(detail.getString(R.string.collect_failed), ShadowToast.getTextOfLatestToast());
        Activity login = TestHost.next(detail);
        ((EditText) login.findViewById(R.id.phone_number)).setText("lisi");
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        TestHost.waitUntil(login::isFinishing);

        List<JSONObject> collects = TestHost.server().store().collects();
        favourite.performClick();
        // The button's tag holds the favourite state, TRUE once added and FALSE once removed, and
        // its text switches between collected and collect.
        TestHost.waitUntil(() -> Boolean.TRUE.equals(favourite.getTag()));
        assertEquals(detail.getString(R.string.collected), favourite.getText().toString());
        // The stored favourite is matched on the user ID and medId together.
        assertTrue(collects.stream().anyMatch(c -> c.getIntValue("UID") == 2 && "M0002".equals(c.getString("medId"))));

        // opened again, the screen knows it is a favourite and removes the stored one
        Activity again = open(search, "布洛芬");
        TextView button = again.findViewById(R.id.collect_button);
        // A fresh detail screen for the same product must show TRUE without any click, so the
        // state comes from the server, not from the first screen.
        TestHost.waitUntil(() -> Boolean.TRUE.equals(button.getTag()));
        assertEquals(detail.getString(R.string.collected), button.getText().toString());
        button.performClick();
        TestHost.waitUntil(() -> Boolean.FALSE.equals(button.getTag()));
        assertEquals(detail.getString(R.string.collect), button.getText().toString());
        assertTrue(collects.stream().noneMatch(c -> c.getIntValue("UID") == 2 && "M0002".equals(c.getString("medId"))));
    }
}
