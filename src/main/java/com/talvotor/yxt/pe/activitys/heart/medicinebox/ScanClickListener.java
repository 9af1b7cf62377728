/*
 * Opens the ZXing capture screen with request code 0. The add screen's onActivityResult reads
 * SCAN_RESULT from the reply into the medicine name.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Intent;
import android.view.View;

import com.google.zxing.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final MedicineBoxAddActivity activity;

    ScanClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
