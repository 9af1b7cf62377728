/*
 * Tests the product search screen opened from the home screen. The tests check four things. A
 * keyword fills 20 rows, and dragging to the end loads a 21st. Each home category button and each
 * drop-down choice set the search type label or hint. The history panel keeps ten distinct
 * keywords, newest first, can be picked from, dismissed with back, and emptied. A blank keyword
 * only shows the hint. dragToEnd scrolls with dispatched touch events instead of setting the
 * position.
 */
package com.talvotor.yxt.pe.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.beans.SearchInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 1: product search from the home screen, its types, paging and history. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    @Test
    public void searchBarFindsProductsAndLoadsTheNextPageAtTheEnd() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        Flows.search(search, "华康");
        ListView list = Flows.results(search, 20);
        // The first page shows 20 rows. After the drag the list holds 21, and row 20 (the 21st)
        // must be the product loaded from the next page.
        dragToEnd(list);
        Flows.results(search, 21);
        assertEquals("维生素B2片", ((SearchInfo) list.getAdapter().getItem(20)).Name);
    }

    @Test
    public void categoryButtonsAndTheDropDownSetTheSearchType() {
        MainActivity main = TestHost.launch();
        int[] buttons = {R.id.searchType1Button, R.id.searchType2Button, R.id.searchType3Button,
                R.id.searchType4Button, R.id.searchType5Button};
        for (int id : buttons) {
            Activity search = Flows.fromHome(main, id);
            // The expected label is the first text inside the button, so the search screen must
            // show the same wording as the button that opened it.
            String label = TestHost.texts(main.findViewById(id)).get(0);
            assertEquals(label, ((TextView) search.findViewById(R.id.search_type)).getText().toString());
        }

        Activity search = Flows.fromHome(main, R.id.searchHeader);
        search.findViewById(R.id.input_dropdown_arrow).performClick();
        // The type list sits in a popup, reached through Robolectric's record of the latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listview);
        // Position 3 must be the cosmetics type, as the hint it sets shows.
        shadowOf(types).performItemClick(3);
        assertEquals("化妆品名称/批准文号/条形码", ((EditText) search.findViewById(R.id.search_input)).getHint().toString());
        Flows.search(search, "有限公司");
        ListView list = Flows.results(search, 2);
        // Two rows of three texts each (name, kind, maker) give six strings.
        assertEquals(List.of("玉兰保湿面霜", "化妆品", "美颜日化有限公司", "清透防晒乳SPF30", "化妆品", "美颜日化有限公司"),
                TestHost.texts(list));
    }

    @Test
    public void historyKeepsTheNewestTenShownOnTapReusedAndCleared() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        EditText input = search.findViewById(R.id.search_input);
        // Eleven distinct keywords overflow the ten-entry history, so 药1, the oldest, drops out.
        for (int i = 1; i <= 11; i++) {
            input.setText("药" + i);
            search.findViewById(R.id.search_button).performClick();
        }
        // Searching 药5 again moves it to the front without a duplicate. The history then reads 药5,
        // 药11, 药10, 药9, 药8, 药7, 药6, 药4, 药3, 药2.
        input.setText("药5");
        search.findViewById(R.id.search_button).performClick();
        input.performClick();
        View panel = search.findViewById(R.id.search_history_panel);
        ListView history = panel.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(10, history.getAdapter().getCount());
        assertEquals(List.of("药5", "药11", "药10"), List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1),
                history.getAdapter().getItem(2)));
        assertEquals("药2", history.getAdapter().getItem(9));

        // Row 2 is 药10: picking it fills the input and hides the panel.
        shadowOf(history).performItemClick(2);
        assertEquals("药10", input.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());

        input.performClick();
        // onKeyDown must return true: back is consumed to close the panel while it is open.
        assertTrue(search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, panel.getVisibility());
        input.performClick();
        panel.findViewById(R.id.empty_button).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // After empty_button clears the history, a tap on the input shows no panel at all.
        input.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void anEmptyKeywordOnlyShowsTheHint() {
        Activity search = Flows.fromHome(TestHost.launch(), R.id.searchHeader);
        View hint = search.findViewById(R.id.list_hint);
        Flows.search(search, "阿莫西林");
        Flows.results(search, 1);
        assertEquals(View.GONE, hint.getVisibility());
        // Two spaces count as an empty keyword: the results clear and the hint shows. The history
        // still holds only one entry, so the blank search is not recorded.
        Flows.search(search, "  ");
        Flows.results(search, 0);
        assertEquals(View.VISIBLE, hint.getVisibility());
        search.findViewById(R.id.search_input).performClick();
        ListView history = search.findViewById(R.id.search_history_panel).findViewById(R.id.listview);
        assertEquals(1, history.getAdapter().getCount());
    }

    /** A finger drags the list up, slowly (no fling), stroke after stroke until its last row shows. */
    static void dragToEnd(ListView list) {
        float x = list.getWidth() / 2f;
        long t = 0;
        // At most 20 strokes, stopping once the last row is visible. The cap ends the loop if the
        // list never scrolls or never grows.
        for (int stroke = 0; stroke < 20 && list.getLastVisiblePosition() < list.getCount() - 1; stroke++) {
            // Each stroke starts 10 px above the bottom and moves up while y is above 30.
            float y = list.getHeight() - 10;
            list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
            while (y > 30 && list.getLastVisiblePosition() < list.getCount() - 1) {
                y -= 20;
                // Each step moves 20 px per 500 ms, that is 40 px per second, keeping the drag
                // slow.
                t += 500;
                list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            t += 500;
            list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
