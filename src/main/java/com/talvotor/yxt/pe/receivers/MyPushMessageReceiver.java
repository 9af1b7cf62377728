/*
 * Receives push-service callbacks. Bind and unbind results set the stored bound flag, tag results
 * are only logged, and a notification click opens the information screen. A pass-through message
 * is acted on only in the background. It carries a Base64-encoded document id, which a
 * DocumentLoader thread looks up. The document comes back through the handler field, a
 * PushMessageHandler, whose handleMessage calls showDocumentNotification to post a system
 * notification that opens NewsActivity. The handler field and the notification method are
 * package-visible, so those two helpers can reach them.
 */
package com.talvotor.yxt.pe.receivers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.Infomations.NewsActivity;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.util.AppLog;
import com.talvotor.yxt.pe.util.AppSettings;

import java.util.List;

public class MyPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs this
     * receiver. DocumentLoader posts to it from its worker thread, and the notification is then
     * built on that looper.
     */
    Handler handler = new PushMessageHandler(this);

    /**
     * NEW_TASK is needed because the context handed to a receiver is not an activity, and starting
     * an activity from a non-activity context requires that flag.
     */
    private void openInfomationActivity(Context context, String content) {
        AppLog.debug(TAG, "updateContent");
        Intent intent = new Intent("com.talvotor.yxt.pe.InfomationMainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing for null. The document ID is both the PendingIntent request code and the
     * notification id. A second push of the same document therefore replaces its notification, and
     * FLAG_CANCEL_CURRENT swaps in the new extras. Documents with different IDs show side by side.
     */
    final void showDocumentNotification(Document document) {
        if (document != null) {
            long now = System.currentTimeMillis();
            Application app = MainApplication.getInstance();
            Notification notification = new Notification(
                    R.drawable.icon, document.Title, now);

            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS);
            notification.defaults |= (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS);
            notification.contentView = null;

            Intent intent = new Intent(app, NewsActivity.class);
            Bundle bundle = new Bundle();
            // NewsActivity receives the whole Document under the key "Document", so Document has
            // to stay Serializable for this call to compile.
            bundle.putSerializable("Document", document);
            intent.putExtras(bundle);
            PendingIntent contentIntent = PendingIntent.getActivity(app, document.ID,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);

            notification.setLatestEventInfo(app, document.Title, document.Summary,
                    contentIntent);
            NotificationManager notificationManager = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(document.ID, notification);
        }
    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        AppLog.debug(TAG, responseString);

        // Only a zero error code counts as success; a failed bind leaves the stored flag as it
        // was.
        if (errorCode == 0) {
            AppSettings.setBound(context, true);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        AppLog.debug(TAG, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        AppLog.debug(TAG, responseString);
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        AppLog.debug(TAG, messageString);

        // Messages are acted on only when UserSession.isBackgroundRun reports true; otherwise they
        // are just logged.
        if (UserSession.isBackgroundRun(context)) {
            try {
                // Invalid Base64, or decoded text that is not an integer, throws into the catch
                // below, so nothing is loaded. Example: the Base64 form of the text "42" decodes
                // back to "42" and yields id 42.
                byte[] bytes = Base64.decode(message, Base64.DEFAULT);
                String entityId = new String(bytes);
                int documentId = Integer.parseInt(entityId);
                // Zero and negative ids are ignored.
                if (documentId > 0) {
                    DocumentLoader loader = new DocumentLoader(this, documentId);
                    // The lookup runs off the calling thread; its result returns through handler
                    // as message 1.
                    new Thread(loader).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        AppLog.debug(TAG, notifyString);
        // Opens the information screen on each click; the title and description are only logged.
        openInfomationActivity(context, notifyString);
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        AppLog.debug(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        AppLog.debug(TAG, responseString);
        // Mirrors onBind: only a successful unbind clears the stored bound flag.
        if (errorCode == 0) {
            AppSettings.setBound(context, false);
        }
    }


}
