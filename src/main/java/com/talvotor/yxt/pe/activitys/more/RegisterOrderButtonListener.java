/*
 * Click handler that closes its RegisterOrderActivity by calling exitActivity each time the bound
 * view is tapped.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

class RegisterOrderButtonListener implements View.OnClickListener {
    final RegisterOrderActivity activity;

    RegisterOrderButtonListener(RegisterOrderActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }

}
