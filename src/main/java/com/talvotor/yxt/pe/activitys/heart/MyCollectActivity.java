/*
 * Lists the user's saved items in a swipe list and opens the matching detail screen for one of
 * them. LoadCollectsTask fills the list on creation and again whenever a detail screen opened with
 * request code 0 returns, so the list reflects the state after that screen closes. The adapter and
 * list fields are package-visible for the swipe listener and task classes that receive this
 * activity.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.CosmeticInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.EquipmentInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.FoodInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.HealthFoodInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.MedicineInfoActivity;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.widget.swipelistview.SwipeListView;

public class MyCollectActivity extends BaseActivity {
    CollectAdapter adapter = null;
    SwipeListView collectList = null;
    private View emptyView = null;

    /**
     * Passes the item's id, name and import flag as extras and picks the detail screen from
     * typeId, one activity per type.
     */
    void openDetail(Collect collect) {
        Intent intent = new Intent();
        intent.putExtra("ID", collect.medId);
        intent.putExtra("Name", collect.medName);
        intent.putExtra("IsImport", collect.IsImport);
        switch (Collect.TypeId.valueOf(collect.typeId)) {
            case MEDICINE:
                intent.setClass(this, MedicineInfoActivity.class);
                break;
            case EQUIPMENT:
                intent.setClass(this, EquipmentInfoActivity.class);
                break;
            case HEALTHFOOD:
                intent.setClass(this, HealthFoodInfoActivity.class);
                break;
            case COSMETIC:
                intent.setClass(this, CosmeticInfoActivity.class);
                break;
            case FOOD:
                intent.setClass(this, FoodInfoActivity.class);
                break;
        }
        // Request code 0 is what makes onActivityResult reload the list on return.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            new LoadCollectsTask(this).execute(new Integer[] { Integer
                .valueOf(0) });
        } else if (requestCode == 701 && resultCode != RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        findViewById(R.id.heartMyCollect_btnBack)
            .setOnClickListener(new CloseCollectClickListener(this));
        this.collectList = (SwipeListView) findViewById(R.id.my_collect_list);
        this.emptyView = findViewById(R.id.my_collect_no_content);
        // The list shows the no-content view by itself whenever it has no rows.
        this.collectList.setEmptyView(this.emptyView);
        this.collectList.setSwipeListViewListener(new CollectSwipeListener(this));
        // The same argument 0 is used for the reload in onActivityResult.
        new LoadCollectsTask(this).execute(new Integer[] { Integer.valueOf(0) });
    }
}
