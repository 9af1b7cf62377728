// Stand-in for the Baidu push SDK's PushManager: the push server side. startWork binds this
// install and stopWork unbinds it; each answers by a broadcast to the app's own package with
// action PushMessageReceiver.ACTION_RECEIVE, which the app's PushMessageReceiver subclass turns
// into onBind / onUnbind (error 0). The user id and channel id are made once per install and kept
// in the shared preferences file "pushservice_standin". setNotificationBuilder keeps the builder.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushManager {
    static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();
    private static final Random random = new Random();

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("pushservice_standin", Context.MODE_PRIVATE);
        if (!prefs.contains("user_id")) {
            prefs.edit()
                    .putString("user_id", String.valueOf(Math.abs(random.nextLong() % 1000000000000000000L)))
                    .putString("channel_id", String.valueOf(Math.abs(random.nextLong() % 10000000000000000L)))
                    .commit();
        }
        Intent intent = answer(context, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, String.valueOf(Math.abs(String.valueOf(apiKey).hashCode())));
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, prefs.getString("user_id", null));
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, prefs.getString("channel_id", null));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(answer(context, PushMessageReceiver.METHOD_UNBIND));
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    private static Intent answer(Context context, String method) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        return intent;
    }
}
