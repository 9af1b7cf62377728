/*
 * Checks the push flow end to end under Robolectric. A launch with no saved user leaves the
 * default preference "bind_flag" unset, and a launch after saving a logged-in user sets it to
 * "ok". A broadcast message whose extra is a Base64 document id leads to a notification whose
 * content intent opens that article. A notification-click broadcast starts an intent that resolves
 * to InfomationMainActivity, whose tab bar then fills with channels.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.talvotor.yxt.pe.activitys.Infomations.InfomationMainActivity;
import com.talvotor.yxt.pe.repository.UserAccountService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push: the binding at start for a logged-in user, a pushed document, a notification click. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    @Test
    public void pushBindsForLoggedInUserAndOpensPushedArticleAndChannels() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.launch();
        // The first launch has no saved user, so nothing may have been bound yet.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));

        UserSession.saveUserInfo(UserAccountService.getInstance().login("zhangsan", "123456"), app);
        // The session must hold the user before this second launch, because the binding is checked
        // right after start.
        TestHost.launch();
        assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));

        // a pushed message carries a document id (Base64 of "3")
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, Base64.encodeToString("3".getBytes(), Base64.DEFAULT)));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(
                Application.NOTIFICATION_SERVICE));
        // The notification is looked up under id 3, the same number as the pushed document id. It
        // is polled for because it is posted only after the broadcast has been handled.
        TestHost.waitUntil(() -> notifications.getNotification(3) != null);
        Notification notification = notifications.getNotification(3);
        // getSavedIntent unwraps the PendingIntent, and starting that intent stands in for the
        // user tapping the notification.
        Activity news = TestHost.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("如何识别保健食品标志", ((TextView) news.findViewById(R.id.news_title_view)).getText().toString());

        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "药械通"));
        TestHost.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager gives the intent an explicit component, so the
        // assertion checks the activity the system would pick.
        open.setComponent(app.getPackageManager().resolveActivity(open, 0).getComponentInfo().getComponentName());
        assertEquals(InfomationMainActivity.class.getName(), open.getComponent().getClassName());
        Activity channels = TestHost.start(open);
        // The channel tabs are filled after the screen starts, so the test waits for the text
        // instead of reading it at once.
        TestHost.waitUntil(() -> TestHost.texts(channels.findViewById(R.id.tabContainer)).contains("健康资讯"));
    }
}
