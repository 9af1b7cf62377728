/*
 * Closes the medicine-box list screen when its header back view is clicked, with no other work.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

class BackMainClickListener implements View.OnClickListener {
    final MedicineBoxMainActivity activity;

    BackMainClickListener(MedicineBoxMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
