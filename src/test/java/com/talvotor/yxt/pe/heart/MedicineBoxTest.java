package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Medicine box (menu entry 2): add, list, open read-only, delete, and the sync with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MedicineBoxTest {

    private static JSONObject serverBox(String name) {
        List<JSONObject> boxes = TestHost.server().store().medicineBoxes();
        synchronized (boxes) {
            for (JSONObject b : boxes) {
                if (name.equals(b.getString("medName"))) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void addListOpenAndDelete() {
        MainActivity main = Ui.launchLoggedIn("zhangsan", "123456");
        ActivityController<Activity> list = Ui.menu(main, 1);
        list.get().findViewById(R.id.button_add_medicine).performClick();
        Activity add = Ui.next(list.get()).get();

        AutoCompleteTextView name = add.findViewById(R.id.textName);
        name.requestFocus();
        name.setText("阿莫西林");
        TestHost.waitUntil(name::isPopupShowing);
        Ui.pickSuggestion(name, 0);
        assertEquals("阿莫西林胶囊", name.getText().toString());
        assertEquals("华康制药有限公司", ((EditText) add.findViewById(R.id.textManufacturer)).getText().toString());
        ((EditText) add.findViewById(R.id.textUserName)).setText("张三");
        add.findViewById(R.id.textExpirationDate).performClick();
        Ui.pickDate(Ui.days(-3));
        ((EditText) add.findViewById(R.id.textQuantity)).setText("2");
        add.findViewById(R.id.layout_save_medicine).performClick();
        assertTrue(add.isFinishing());
        TestHost.waitUntil(() -> serverBox("阿莫西林胶囊") != null);
        assertEquals("M0001", serverBox("阿莫西林胶囊").getString("medId"));

        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.layout_medicine_list);
        Ui.idle();
        View row = rows.getChildAt(0);
        assertTrue(TestHost.texts(row).contains("阿莫西林胶囊"));
        assertTrue(TestHost.texts(row).contains("已过期"));
        row.findViewById(R.id.front).performClick();
        Activity view = Ui.next(list.get()).get();
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_edit_medicine).getVisibility());
        view.findViewById(R.id.button_delete_medicine).performClick();
        TestHost.waitUntil(() -> serverBox("阿莫西林胶囊").getBooleanValue("IsDeleted"));
        list.pause().resume();
        Ui.idle();
        assertEquals(0, rows.getAdapter().getCount());
    }
}
