/*
 * Base for the app's activities. Each instance listens for the app-wide exit broadcast from
 * creation until destruction, owns a loading dialog, and builds a new speech input helper on every
 * resume. Show and hide calls for the dialogs are posted to the UI thread, so they can be made
 * from any thread.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.talvotor.yxt.pe.util.SpeechInputHelper;
import com.talvotor.yxt.pe.widget.LoadingDialog;

public class BaseActivity extends FragmentActivity {

    LoadingDialog loadingDialog = null;
    protected SpeechInputHelper helper = null;

    private BroadcastReceiver exitReceiver = new ExitReceiver(this);

    public void showMessage(String message){
        runOnUiThread(new ShowDialogMessageTask(this, message));
    }

    public void stopHelper(){
        if(helper != null) helper.hideFloatView();
    }

    protected void sendExitBroadcast() {
        // Every live BaseActivity registered for this action in onCreate, so each of them receives
        // it.
        Intent intent = new Intent("com.talvotor.yxt.pe.exit");
        sendBroadcast(intent);
    }

    public void showLoading(){
        runOnUiThread(new ShowDialogTask(this));
    }

    public void hideLoading(){
        runOnUiThread(new HideDialogTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("com.talvotor.yxt.pe.exit");
        // Registered before super.onCreate and unregistered in onDestroy, so this pairing has to
        // stay in both methods.
        registerReceiver(exitReceiver, exitFilter);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loadingDialog = new LoadingDialog(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        stopHelper();

        if(loadingDialog != null) loadingDialog.dismiss();
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper replaces the previous one on each resume, and stopHelper only hides the
        // floating view of the latest one.
        helper = new SpeechInputHelper(this);
    }
}
