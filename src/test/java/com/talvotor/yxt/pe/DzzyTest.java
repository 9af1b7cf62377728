/*
 * Drives the symptom-guide screen through its views. It opens the screen from the main screen's
 * menu, expands a disease group, and loads that group's remaining diseases through its load-more
 * row. It then opens one disease's detail and follows a component from the third tab into a
 * product search. NewsTest supplies the view helpers, and TestHost.settle() runs after each test.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.home.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Symptom lookup: disease groups, paged diseases, the detail tabs and a component's search. */
@RunWith(RobolectricTestRunner.class)
public class DzzyTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    /** Scrolls the list to the row that shows the text and taps it as the list does. */
    static void tapRow(ListView list, String text) {
        // Only rows that are laid out are children of the list. Each position is therefore
        // scrolled into view, and the looper is idled so the rows are built, before NewsTest.row
        // looks among the children.
        for (int pos = 0; pos < list.getCount(); pos++) {
            list.setSelection(pos);
            shadowOf(Looper.getMainLooper()).idle();
            View row = NewsTest.row(list, text);
            if (row != null) {
                // The matched row can be any visible child, not always the one at pos, so its
                // position is read back from the view.
                int at = list.getPositionForView(row);
                // Passing the row, its position and its adapter id lets the list's item-click
                // listener see what a real tap would give it.
                list.performItemClick(row, at, list.getItemIdAtPosition(at));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void diseasesLoadByGroupAndPageAndOpenDetailAndComponentSearch() {
        MainActivity main = TestHost.launch();
        Activity dzzy = NewsTest.menu(main, R.string.menu_dzzy);
        ListView tree = dzzy.findViewById(R.id.limoTree);
        TestHost.waitUntil(() -> TestHost.texts(tree).contains("皮肤"));
        assertTrue(TestHost.texts(tree).containsAll(java.util.List.of("呼吸系统", "消化系统")));

        // opening a group loads its first page (10 of 12) with a row for the rest
        tapRow(tree, "呼吸系统");
        // The list shows 3 groups, 10 of the group's 12 diseases and 1 load-more row, 14 in all.
        TestHost.waitUntil(() -> tree.getCount() == 3 + 10 + 1);
        // The row's count, 2, equals the 12 - 10 diseases not yet loaded.
        tapRow(tree, "加载更多（2）");
        // all 12 loaded: no row for more
        TestHost.waitUntil(() -> tree.getCount() == 3 + 12);

        // Tapping a disease starts its detail activity, which TestHost.next returns.
        tapRow(tree, "风寒感冒");
        Activity detail = TestHost.next(dzzy);
        TestHost.waitUntil(() -> TestHost.texts(detail.findViewById(R.id.contentPager))
                .contains("注意休息，多饮温开水；可选用辛温解表类中成药。"));
        assertTrue(TestHost.texts(detail.getWindow().getDecorView()).contains(
                "风寒感冒是风寒之邪外袭所致，表现为恶寒重、发热轻、无汗、头痛、鼻塞流清涕。"));
        // The third tab shows the disease's components. Idling the looper lets the tab build its
        // list before it is searched.
        detail.findViewById(R.id.thirdTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView components = detail.findViewById(android.R.id.list);
        tapRow(components, "维生素C片");
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The component's name goes to SearchActivity in the Filter extra.
        assertEquals("维生素C片", search.getStringExtra("Filter"));
    }
}
