/*
 * Home menu tab: builds a fixed list of eight entries and shows them in a grid through
 * MenuAdapter. onCreateView inflates the layout, finds the grid and creates the list before
 * initMenuItems fills it and attaches the adapter, so the adapter only ever sees a filled list.
 * Each MenuItem pairs a title string, an icon drawable and the activity class started when its
 * cell is clicked.
 */
package com.talvotor.yxt.pe.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.Infomations.InfomationMainActivity;
import com.talvotor.yxt.pe.activitys.heart.ComplainActiviy;
import com.talvotor.yxt.pe.activitys.heart.MyCollectActivity;
import com.talvotor.yxt.pe.activitys.heart.TakeDrugsRemindActivity;
import com.talvotor.yxt.pe.activitys.heart.medicinebox.MedicineBoxMainActivity;
import com.talvotor.yxt.pe.activitys.home.MonitorCodeActivity;
import com.talvotor.yxt.pe.activitys.home.dzzy.DzzyMainActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends ProgressFragment {
    private GridView gridView = null;
    /**
     * Shared with MenuAdapter, which reads it for its count, items and views; it stays null until
     * onCreateView runs.
     */
    List items = null;

    /**
     * Entries are added in display order, so reordering these blocks reorders the grid; the
     * adapter is set only after all eight are in the list.
     */
    private void initMenuItems() {
        MenuItem it = new MenuItem();
        it.title = getString(R.string.menu_infomation);
        it.iconRes = R.drawable.menu_info;
        it.targetClass = InfomationMainActivity.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_medicine_box);
        it.iconRes = R.drawable.menu_medicinebox;
        it.targetClass = MedicineBoxMainActivity.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_monitor_code);
        it.iconRes = R.drawable.menu_flow;
        it.targetClass = MonitorCodeActivity.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_collect);
        it.iconRes = R.drawable.menu_favorite;
        it.targetClass = MyCollectActivity.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_remind);
        it.iconRes = R.drawable.menu_remind;
        it.targetClass = TakeDrugsRemindActivity.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_nearby_pharmacy);
        it.iconRes = R.drawable.menu_map;
        it.targetClass = MapActivity.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_complain);
        it.iconRes = R.drawable.menu_feedback;
        it.targetClass = ComplainActiviy.class;
        items.add(it);
        
        it = new MenuItem();
        it.title = getString(R.string.menu_dzzy);
        it.iconRes = R.drawable.menu_symptom;
        it.targetClass = DzzyMainActivity.class;
        items.add(it);
        
        gridView.setAdapter(new MenuAdapter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // gridView and items must both be assigned before initMenuItems, which adds to items and
        // sets the adapter on gridView.
        gridView = (GridView) view.findViewById(R.id.menus);
        items = new ArrayList();
        initMenuItems();

        return view;
    }
}
