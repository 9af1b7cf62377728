/*
 * Closes the add/edit screen when its header back view is clicked, without storing or syncing
 * anything typed.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MedicineBoxAddActivity activity;

    BackClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
