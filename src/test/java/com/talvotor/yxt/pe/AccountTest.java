package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Instrumentation;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.activitys.more.OrderExplainActivity;
import com.talvotor.yxt.pe.activitys.more.RegisterOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Login, registration with the SMS code, the service agreement, the profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The app from its start with the profile tab shown. */
    static MainActivity profileTab() {
        MainActivity main = TestHost.launch();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen the profile row (or any row) started for a result. */
    static Activity openForResult(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertTrue("nothing started for a result", started != null);
        return TestHost.start(started.intent);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ShadowActivity done = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void login(Activity login, String name, String password) {
        fill(login, R.id.phone_number, name);
        fill(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void guestLogsInFromProfileAndProfileShowsUser() {
        MainActivity main = profileTab();
        TextView name = main.findViewById(R.id.profile_user_name);
        assertEquals("点击登录", name.getText().toString());
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        assertTrue(login instanceof LoginActivity);

        login(login, "zhangsan", "123456");
        TestHost.waitUntil(login::isFinishing);
        assertEquals("登录成功!", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, UserSession.getUserInfo(main).UID);
        returnResult(main, login);
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void loginChecksNameAndPasswordLengthThenTheServer() {
        MainActivity main = profileTab();
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        login(login, "  ", "123456");
        assertEquals("请输入手机号码", toast());
        login(login, "zhangsan", "12345 ");
        assertEquals("密码不能少于6位", toast());
        login(login, "zhangsan", "1234567");
        TestHost.waitUntil(() -> "登录失败!".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(UserSession.getUserInfo(login));
    }

    private static int phones;

    /** A phone number no seed user holds. */
    static String newPhone() {
        return String.format("1370%07d", System.nanoTime() % 10000000 + phones++);
    }

    /** Login → register: the phone gets its code from the SMS stand-in (the countdown starts). */
    static Activity registerScreenWithCode(String phone) throws Exception {
        MainActivity main = profileTab();
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        login.findViewById(R.id.btn_register).performClick();
        Activity register = TestHost.next(login);
        assertTrue(register instanceof RegisterOrderActivity);
        new File(register.getFilesDir(), "smssdk_code.txt").delete();
        fill(register, R.id.edit_phonenumber, phone);
        register.findViewById(R.id.edit_sms_resend).performClick();
        TestHost.waitUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        TextView resend = register.findViewById(R.id.edit_sms_resend);
        assertEquals("59秒后重新获取", resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重新获取", resend.getText().toString());
        fill(register, R.id.edit_sms_identify, smsCode(register));
        return register;
    }

    /** The code the SMS stand-in last sent. */
    static String smsCode(Activity a) throws Exception {
        return new String(Files.readAllBytes(new File(a.getFilesDir(), "smssdk_code.txt").toPath()));
    }

    /** The screen is left for the next one, as the device pauses it (its SMS handler goes). */
    static void leave(Activity a) {
        new Instrumentation().callActivityOnPause(a);
    }

    static Activity register(String name, String phone) throws Exception {
        Activity register = registerScreenWithCode(phone);
        fill(register, R.id.edit_username, name);
        fill(register, R.id.edit_pw, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        TestHost.waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        leave(register);
        return TestHost.next(register);
    }

    @Test
    public void registrationWithSmsCodeStoresUserAndOpensAgreement() throws Exception {
        String name = "wang" + System.nanoTime(), phone = newPhone();
        Activity explain = register(name, phone);
        assertTrue(explain instanceof OrderExplainActivity);
        JSONObject user = TestHost.server().store().users().stream()
                .filter(u -> name.equals(u.getString("LoginName"))).findFirst().get();
        assertEquals(phone, user.getString("MobilePhoneNumber"));
        assertEquals(user.getIntValue("UID"), UserSession.getUserInfo(explain).UID);
    }

    @Test
    public void registrationChecksPhoneCodeFieldsAndTakenName() throws Exception {
        String phone = newPhone();
        Activity register = registerScreenWithCode(phone);
        fill(register, R.id.edit_phonenumber, "");
        register.findViewById(R.id.edit_sms_resend).performClick();
        assertEquals("请输入手机号码", toast());
        fill(register, R.id.edit_phonenumber, "1234567");
        register.findViewById(R.id.edit_sms_resend).performClick();
        assertEquals("手机号码格式不正确", toast());

        fill(register, R.id.edit_phonenumber, phone);
        String code = smsCode(register);
        fill(register, R.id.edit_sms_identify, code.equals("0000") ? "0001" : "0000");
        register.findViewById(R.id.btn_register).performClick();
        TestHost.waitUntil(() -> "验证码错误".equals(toast()));

        fill(register, R.id.edit_sms_identify, code);
        fill(register, R.id.edit_pw, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        TestHost.waitUntil(() -> "请输入用户名".equals(toast()));
        fill(register, R.id.edit_username, "lisi");
        fill(register, R.id.edit_pw, "12345");
        register.findViewById(R.id.btn_register).performClick();
        TestHost.waitUntil(() -> "密码不能少于6位".equals(toast()));
        fill(register, R.id.edit_pw, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        TestHost.waitUntil(() -> "用户名已存在".equals(toast()));
        assertFalse(register.isFinishing());
        assertNull(UserSession.getUserInfo(register));
        leave(register);
    }

    @Test
    public void agreementShowsExplanationAndPlacesOrder() throws Exception {
        String name = "zhao" + System.nanoTime();
        Activity explain = register(name, newPhone());
        TextView text = explain.findViewById(R.id.explain_content);
        TestHost.waitUntil(() -> text.getText().toString().startsWith("药学通订购说明："));
        assertFalse(explain.findViewById(R.id.btn_agree).isEnabled());
        explain.findViewById(R.id.btn_readed).performClick();
        assertTrue(explain.findViewById(R.id.btn_agree).isEnabled());
        explain.findViewById(R.id.btn_agree).performClick();
        TestHost.waitUntil(explain::isFinishing);
        int uid = UserSession.getUserInfo(explain).UID;
        assertTrue(TestHost.server().store().user(uid).getBooleanValue("Ordered"));
        SharedPreferences prefs = explain.getSharedPreferences("yxt_pe", 0);
        assertTrue(prefs.getBoolean("IsReadedExplain", false));
        assertEquals(uid, prefs.getInt("IsReadedExplainUserId", 0));
    }
}
