// Stand-in for the Mob SMSSDK: an SMS verification service. getSupportedCountries answers China
// (zone "86", a mainland mobile-number rule). getVerificationCode makes a random 4-digit code for
// the phone, keeps it, logs it (tag "SMSSDK") and writes it to <files dir>/smssdk_code.txt (the
// last code only) so a test can read it. submitVerificationCode checks the kept code. Each
// answers every registered EventHandler.afterEvent(event, result, data) on a background thread:
// event 1 / 2 / 3 (countries / code sent / code verified), result -1 on success, 0 on failure with
// data a Throwable whose message is JSON {"status":..., "detail":...}.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    private static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static Context context;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Random random = new Random();

    public static void initSDK(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getSupportedCountries() {
        HashMap<String, Object> china = new HashMap<String, Object>();
        china.put("zone", "86");
        china.put("rule", "^1[3-9]\\d{9}$");
        ArrayList<HashMap<String, Object>> countries = new ArrayList<HashMap<String, Object>>();
        countries.add(china);
        answer(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(country + " " + phone, code);
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "smssdk_code.txt"))) {
            out.write(code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code.equals(codes.get(country + " " + phone))) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
        }
    }

    private static void answer(final int event, final int result, final Object data) {
        new Thread(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(event, result, data);
            }
        }, "SMSSDK").start();
    }
}
