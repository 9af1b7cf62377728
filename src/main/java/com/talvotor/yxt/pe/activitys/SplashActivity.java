/*
 * Shows the splash layout, starts background startup work and an update check, and sets up push
 * notifications for a signed-in user. After 1500 ms it hands over to SplashNavigator. The back key
 * is swallowed in the meantime, so the splash cannot be left early.
 */
package com.talvotor.yxt.pe.activitys;

import android.app.Notification;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.update.UpdateManager;
import com.talvotor.yxt.pe.util.AppSettings;

public class SplashActivity extends BaseActivity {

    private void startTasks(){
        // Startup work runs on its own thread so that onCreate returns without waiting for it; the
        // update check is started from here as well.
        Thread thread = new Thread(new SplashStartupTask(this));
        thread.start();

        UpdateManager.create(getApplicationContext()).checkUpdate(true);
    }

    private void initPush(){
        // Push is set up only when session user info exists; without it, nothing happens here.
        if(UserSession.getUserInfo(this) != null) {
            Resources resource = this.getResources();
            String pkgName = this.getPackageName();

            // Push work starts only if the settings say it is not already bound, and the key comes
            // from the manifest meta-data.
            if(!AppSettings.isBound(getApplicationContext())) {
                String mKey = AppSettings.readMetaData(this, "com.baidu.lbsapi.API_KEY");
                PushManager.startWork(getApplicationContext(), 0, mKey);
            }

            //自定义通知构造
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                    resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                    resource.getIdentifier("notification_icon", "id", pkgName),
                    resource.getIdentifier("notification_title", "id", pkgName),
                    resource.getIdentifier("notification_text", "id", pkgName)
            );

            // The builder takes its layout and view ids from names looked up at runtime, each 0 if
            // the name is missing; notifications cancel when tapped and vibrate by default.
            builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
            builder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
            builder.setStatusbarIcon(this.getApplicationInfo().icon);
            builder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));

            String Purl = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString();
            builder.setNotificationSound(Purl);

            PushManager.setNotificationBuilder(this, 1, builder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startTasks();
        initPush();

        // Navigation fires 1500 ms after creation whether or not the startup thread has finished.
        new Handler().postDelayed(new SplashNavigator(this), 1500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // ignore back key
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
