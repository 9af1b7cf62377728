/*
 * Lists the locally stored medicine boxes and keeps them in step with the server. Each onResume
 * rebuilds the list adapter from MedicineBoxStore and then starts SyncMedicineBoxTask on a new
 * thread, so changes made on the add screen appear on return. uploadCachedBoxes and
 * saveMedicineBoxLocally work on the same UserSession drug-box cache that the add screen fills
 * when an upload fails.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;
import com.talvotor.yxt.pe.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MedicineBoxMainActivity extends BaseActivity {
    SwipeListView medicineListView = null;
    private View addButton = null;
    private View emptyView = null;

    MedicineBoxAdapter adapter = null;
    List medicineList = null;
    long lastUpdateTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_box_main);

        View backView = findViewById(R.id.head_default_back);
        backView.setOnClickListener(new BackMainClickListener(this));

        medicineListView = (SwipeListView) findViewById(R.id.layout_medicine_list);
        emptyView = findViewById(R.id.layout_empty_view);
        addButton = findViewById(R.id.button_add_medicine);
        medicineListView.setEmptyView(emptyView);
    }

    /**
     * Re-queries the store with a null filter and installs a new adapter on every call, so the
     * list shows what the store holds at resume time. The add button and swipe listener are
     * attached here as well.
     */
    final void loadMedicineBoxes() {
        medicineList = MedicineBoxStore.queryMedicineBoxes(this, null);
        adapter = new MedicineBoxAdapter(this);
        adapter.setData(medicineList);
        addButton.setOnClickListener(new AddMedicineClickListener(this));

        medicineListView.setAdapter(adapter);
        medicineListView.setSwipeListViewListener(new MedicineBoxSwipeListener(this));
    }

    public void syncAllMedicineBoxes(Context context) {
        new Thread(new SyncMedicineBoxTask(this, context)).start();
    }

    /**
     * Starts SaveOrCacheMedicineBoxTask on its own thread and returns without waiting for it.
     */
    public void syncMedicineBox(final MedicineBox box, Context context) {
        new Thread(new SaveOrCacheMedicineBoxTask(this, context, box)).start();
    }

    /**
     * Uploads each cached box for the signed-in user, removes those the service reports saved, and
     * writes the rest back so failures stay for a later attempt. Example: three cached boxes where
     * only the second fails leave a cache holding just the second. With no user, or a null or
     * empty cache, the cache is left as it was.
     */
    public void uploadCachedBoxes(Context context) {
        List<MedicineBox> boxList = UserSession.getDrugBoxList(context);
        if (boxList != null && boxList.size() > 0) {
            User user = UserSession.getUserInfo(context);
            if (user != null) {
                MedicineReminderService service = MedicineReminderService.getInstance();
                //逐个保存缓存的药箱，保存成功的从缓存中移除
                Iterator<MedicineBox> iterator = boxList.iterator();
                while (iterator.hasNext()) {
                    MedicineBox box = iterator.next();
                    boolean done = service.saveMedicineBox(box, user.UID);
                    if (done) iterator.remove();
                }
                UserSession.saveDrugBoxList(boxList, context);
            }
        }
    }

    /**
     * Applies the same cache rule as on the add screen: cached entries sharing the box id are
     * dropped, then the box is appended and the list written back.
     */
    public void saveMedicineBoxLocally(MedicineBox box, Context context) {
        List<MedicineBox> boxList = UserSession.getDrugBoxList(context);
        if (boxList == null) {
            boxList = new ArrayList<>();
        }

        Iterator<MedicineBox> iterator = boxList.iterator();
        while (iterator.hasNext()) {
            MedicineBox cached = iterator.next();
            if (cached.id == box.id) {
                iterator.remove();
            }
        }
        boxList.add(box);
        UserSession.saveDrugBoxList(boxList, context);
    }

    /**
     * For request 701, any result other than RESULT_OK closes this list screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 701:
                if (resultCode != Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The local list is shown first. The sync thread starts afterwards, and this method
        // returns without waiting for it.
        super.onResume();
        loadMedicineBoxes();
        syncAllMedicineBoxes(this);
    }
}
