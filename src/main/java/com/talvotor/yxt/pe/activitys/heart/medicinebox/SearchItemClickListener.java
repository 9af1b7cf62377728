/*
 * Applies a picked name suggestion to the add screen. It records the pick, fills the name and
 * manufacturer, and copies the production and expiration dates into both the inputs and
 * medicineBox.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;
import android.widget.AdapterView;

import com.talvotor.yxt.pe.adapter.SearchItem;
import com.talvotor.yxt.pe.beans.SearchInfo;
import com.talvotor.yxt.pe.util.DateHelper;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final MedicineBoxAddActivity activity;

    SearchItemClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The clicked row's tag holds its SearchItem, whose value is read as the SearchInfo behind
        // that row.
        SearchItem item = (SearchItem) view.getTag();
        activity.selectedSearchInfo = (SearchInfo) item.value;
        // Set without filtering: a new search would clear the pick it comes from.
        activity.nameInput.setText(activity.selectedSearchInfo.Name, false);
        activity.manufacturerInput.setText(activity.selectedSearchInfo.Manufacturer);
        // A missing date leaves the earlier field text and stored millis unchanged, and the
        // purchase date is never touched here. These dates are shown through DateHelper.formatDate
        // rather than the date_format string that setDateText uses.
        if (activity.selectedSearchInfo.prudectDate != null) {
            activity.productDateInput.setText(DateHelper.formatDate(activity.selectedSearchInfo.prudectDate));
            activity.medicineBox.ProductDate = activity.selectedSearchInfo.prudectDate.getTime();
        }
        if (activity.selectedSearchInfo.ExpireDate != null) {
            activity.expirationDateInput.setText(DateHelper.formatDate(activity.selectedSearchInfo.ExpireDate));
            activity.medicineBox.ExpirationDate = activity.selectedSearchInfo.ExpireDate.getTime();
        }
    }
}
