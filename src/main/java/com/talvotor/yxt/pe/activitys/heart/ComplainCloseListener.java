/*
 * Finishes the complaint activity it was built with when its view is clicked.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;
import android.view.View.OnClickListener;

class ComplainCloseListener implements OnClickListener {
    final ComplainActiviy activity;

    ComplainCloseListener(ComplainActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
