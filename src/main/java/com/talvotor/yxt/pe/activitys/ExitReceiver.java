package com.talvotor.yxt.pe.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its screen on the app-wide exit broadcast ("com.talvotor.yxt.pe.exit"), which is the
 * only action BaseActivity registers it for.
 */
class ExitReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Finishes the screen that registered it; the intent's action and extras are not checked
        // here.
        activity.finish();
    }
}
