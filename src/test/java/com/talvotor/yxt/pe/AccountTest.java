/*
 * Drives the app's screens under Robolectric by filling fields and clicking views, then checks
 * toasts, session state, preferences and the server's store kept by TestHost. Screens started for
 * a result are reached by peeking at the caller's shadow (openForResult) and finished by handing
 * their result back (returnResult), so the two must be used in pairs and in start order. Results
 * that do not arrive within a click are awaited by polling with TestHost.waitUntil, while posted
 * UI work is run by idling the main looper. Several static helpers chain into longer paths such as
 * register, loggedIn and menuScreen.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.activitys.more.OrderExplainActivity;
import com.talvotor.yxt.pe.activitys.more.RegisterOrderActivity;
import com.talvotor.yxt.pe.activitys.more.UserInfoActivity;
import com.talvotor.yxt.pe.repository.UserAccountService;
import com.talvotor.yxt.pe.util.cache.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Login, registration with the SMS code, the service agreement, the profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void settle() {
        // Runs after every test, including failed ones.
        TestHost.settle();
    }


    /** The app from its start with the profile tab shown. */
    static MainActivity profileTab() {
        MainActivity main = TestHost.launch();
        // The tab switch is posted work; idling the main looper runs it before the profile views
        // are read.
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen the profile row (or any row) started for a result. */
    static Activity openForResult(Activity from) {
        // peek leaves the entry queued, so returnResult can later take the same one off.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertTrue("nothing started for a result", started != null);
        return TestHost.start(started.intent);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ShadowActivity done = shadowOf(finished);
        // Delivers the finished screen's result code and data to from's onActivityResult; the idle
        // then runs any UI work that got posted.
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        // Only the latest toast is kept, so tests read it right after each action.
        return ShadowToast.getTextOfLatestToast();
    }

    static void login(Activity login, String name, String password) {
        // The phone number field also takes a login name.
        fill(login, R.id.phone_number, name);
        fill(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void guestLogsInFromProfileAndProfileShowsUser() {
        MainActivity main = profileTab();
        TextView name = main.findViewById(R.id.profile_user_name);
        // A guest sees the login prompt instead of a name.
        assertEquals("点击登录", name.getText().toString());
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        assertTrue(login instanceof LoginActivity);

        login(login, "zhangsan", "123456");
        // The login does not end within the click, so the test polls until the login screen
        // finishes.
        TestHost.waitUntil(login::isFinishing);
        assertEquals("登录成功!", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, UserSession.getUserInfo(main).UID);
        // Logging in this seed user also sets the explanation-read preference to true.
        assertTrue(main.getSharedPreferences("yxt_pe", 0).getBoolean("IsReadedExplain", false));
        returnResult(main, login);
        // The shown name changes only after the result is handed back.
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void avatarArrivingAfterTheMainScreenClosedIsDropped() throws Exception {
        // Starts from the launcher so the main screen is built by a controller that can destroy it
        // later.
        Activity splash = TestHost.startLauncher();
        // The splash must start the main screen within these 1600 ms of looper time, or there is
        // no intent to build from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // the image loader's one worker stays busy until the main screen is gone
        CountDownLatch busy = new CountDownLatch(1);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Reflection swaps the loader's executor field for the blocked worker, so the avatar fetch
        // queues behind the waiting task.
        ReflectionHelpers.setField(ImageLoader.getInstance(main), "executor", worker);
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        login(login, "zhangsan", "123456");
        TestHost.waitUntil(login::isFinishing);
        returnResult(main, login);

        // The screen is destroyed while the fetch is still held back.
        controller.pause().stop().destroy();
        busy.countDown();
        worker.shutdown();
        // Waits up to 10 s for the queued avatar work to finish after the latch opens.
        assertTrue(worker.awaitTermination(10, TimeUnit.SECONDS));
        // Runs whatever the worker posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab view's tag holds the profile fragment; a null activity means it is detached from
        // the destroyed screen.
        assertNull(((Fragment) main.findViewById(R.id.tab_mine).getTag()).getActivity());
    }

    @Test
    public void loginChecksNameAndPasswordLengthThenTheServer() {
        MainActivity main = profileTab();
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        // Two spaces count as an empty name.
        login(login, "  ", "123456");
        assertEquals("请输入手机号码", toast());
        // Six characters with the trailing space, yet refused: the space is not counted.
        login(login, "zhangsan", "12345 ");
        assertEquals("密码不能少于6位", toast());
        // Long enough locally, so it reaches the server, which refuses it.
        login(login, "zhangsan", "1234567");
        TestHost.waitUntil(() -> "登录失败!".equals(toast()));
        // A failed login keeps the screen open and stores no session.
        assertFalse(login.isFinishing());
        assertNull(UserSession.getUserInfo(login));
    }

    private static int phones;

    /** A phone number no seed user holds. */
    static String newPhone() {
        // Eleven digits: 1370 plus the remainder of (nanoTime + counter) mod 10,000,000,
        // zero-padded, e.g. remainder 42 gives 13700000042; the counter keeps two calls in the
        // same tick apart.
        return String.format("1370%07d", (System.nanoTime() + phones++) % 10000000);
    }

    /** Login → register: the phone gets its code from the SMS stand-in (the countdown starts). */
    static Activity registerScreenWithCode(String phone) throws Exception {
        MainActivity main = profileTab();
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        login.findViewById(R.id.btn_register).performClick();
        Activity register = TestHost.next(login);
        assertTrue(register instanceof RegisterOrderActivity);
        // Removing any earlier code file means smsCode reads only the code sent for this request.
        new File(register.getFilesDir(), "smssdk_code.txt").delete();
        fill(register, R.id.edit_phonenumber, phone);
        register.findViewById(R.id.edit_sms_resend).performClick();
        // Sending is awaited by polling for its toast.
        TestHost.waitUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        TextView resend = register.findViewById(R.id.edit_sms_resend);
        // The countdown starts at 59 with the button disabled; one second of looper time later it
        // shows 58.
        assertEquals("59秒后重新获取", resend.getText().toString());
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重新获取", resend.getText().toString());
        fill(register, R.id.edit_sms_identify, smsCode(register));
        return register;
    }

    /** The code the SMS stand-in last sent. */
    static String smsCode(Activity a) throws Exception {
        // Reads the whole file as the code, in the platform default charset.
        return new String(Files.readAllBytes(new File(a.getFilesDir(), "smssdk_code.txt").toPath()));
    }

    /** The screen is left for the next one, as the device pauses it (its SMS handler goes). */
    static void leave(Activity a) {
        // Only onPause runs; the screen is neither stopped nor destroyed.
        new Instrumentation().callActivityOnPause(a);
    }

    static Activity register(String name, String phone) throws Exception {
        Activity register = registerScreenWithCode(phone);
        fill(register, R.id.edit_username, name);
        fill(register, R.id.edit_pw, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        // Registration counts as done once the screen finishes; it is then paused and the screen
        // it started next is returned.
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
        // get() throws if no stored user has the name, failing the test.
        JSONObject user = TestHost.server().store().users().stream()
                .filter(u -> name.equals(u.getString("LoginName"))).findFirst().get();
        assertEquals(phone, user.getString("MobilePhoneNumber"));
        // Registration also logs the new user in.
        assertEquals(user.getIntValue("UID"), UserSession.getUserInfo(explain).UID);
    }

    @Test
    public void registrationChecksPhoneCodeFieldsAndTakenName() throws Exception {
        String phone = newPhone();
        Activity register = registerScreenWithCode(phone);
        // An empty phone is refused before any code is requested.
        fill(register, R.id.edit_phonenumber, "");
        register.findViewById(R.id.edit_sms_resend).performClick();
        assertEquals("请输入手机号码", toast());
        // Seven digits fail the format check.
        fill(register, R.id.edit_phonenumber, "1234567");
        register.findViewById(R.id.edit_sms_resend).performClick();
        assertEquals("手机号码格式不正确", toast());

        fill(register, R.id.edit_phonenumber, phone);
        String code = smsCode(register);
        // Picks a code sure to differ from the real one: 0001 when the real one is 0000, else
        // 0000.
        fill(register, R.id.edit_sms_identify, code.equals("0000") ? "0001" : "0000");
        register.findViewById(R.id.btn_register).performClick();
        // Name and password are still empty here, yet the code error shows, so the code is checked
        // before those fields.
        TestHost.waitUntil(() -> "验证码错误".equals(toast()));

        fill(register, R.id.edit_sms_identify, code);
        fill(register, R.id.edit_pw, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        // With the correct code, an empty name is reported next.
        TestHost.waitUntil(() -> "请输入用户名".equals(toast()));
        fill(register, R.id.edit_username, "lisi");
        fill(register, R.id.edit_pw, "12345");
        register.findViewById(R.id.btn_register).performClick();
        TestHost.waitUntil(() -> "密码不能少于6位".equals(toast()));
        fill(register, R.id.edit_pw, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        // The seed name is refused with the server's message, the screen stays open and no session
        // is stored.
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
        // The explanation text arrives after the screen opens, so the test polls for its opening
        // heading.
        TestHost.waitUntil(() -> text.getText().toString().startsWith("药械通订购说明："));
        // Agree stays disabled until the read button is tapped.
        assertFalse(explain.findViewById(R.id.btn_agree).isEnabled());
        explain.findViewById(R.id.btn_readed).performClick();
        assertTrue(explain.findViewById(R.id.btn_agree).isEnabled());
        explain.findViewById(R.id.btn_agree).performClick();
        TestHost.waitUntil(explain::isFinishing);
        int uid = UserSession.getUserInfo(explain).UID;
        // Agreeing places the order on the server.
        assertTrue(TestHost.server().store().user(uid).getBooleanValue("Ordered"));
        SharedPreferences prefs = explain.getSharedPreferences("yxt_pe", 0);
        assertTrue(prefs.getBoolean("IsReadedExplain", false));
        // The read flag is stored together with the user it belongs to.
        assertEquals(uid, prefs.getInt("IsReadedExplainUserId", 0));
    }

    /** From the start: the profile row, login as this user, back on the profile. */
    static MainActivity loggedIn(String name, String password) {
        MainActivity main = profileTab();
        main.findViewById(R.id.profile_login).performClick();
        Activity login = openForResult(main);
        login(login, name, password);
        TestHost.waitUntil(login::isFinishing);
        returnResult(main, login);
        return main;
    }

    /** The profile screen of the seed user wangwu, its fields loaded from the stand-in. */
    static Activity userInfo(MainActivity main) {
        main.findViewById(R.id.profile_login).performClick();
        Activity info = openForResult(main);
        assertTrue(info instanceof UserInfoActivity);
        // The QQ field showing the seed value marks the end of the profile load.
        TestHost.waitUntil(() -> TestHost.text(info, R.id.userinfo_qq).equals("10000008"));
        return info;
    }

    /** A small picture on the device's storage card. */
    static File picture(String name) throws Exception {
        // Shadow call that reports external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 x 30 ARGB bitmap saved as PNG at full quality.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The avatar source dialog's button for one source. */
    static void chooseAvatar(Activity info, int button) {
        info.findViewById(R.id.userinfo_head_image_modify).performClick();
        // The source buttons sit in the latest dialog, opened by the click above.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void profileEditsFieldsAndAvatarAndSaves() throws Exception {
        File picture = picture("me.png");
        MainActivity main = loggedIn("wangwu", "wangwu123");
        Activity info = userInfo(main);
        // This view acts as the save button here: hidden while nothing has changed.
        View save = info.findViewById(R.id.userinfo_exit_account);
        assertEquals("王五", TestHost.text(info, R.id.userinfo_name));
        assertEquals("1990年01月02日", TestHost.text(info, R.id.userinfo_bod));
        assertEquals(View.GONE, save.getVisibility());

        fill(info, R.id.userinfo_name, "王小五");
        assertEquals(View.VISIBLE, save.getVisibility());
        info.findViewById(R.id.userinfo_grender).performClick();
        // Item 1 picks the second of the two choices, which the stored Gender check below expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        info.findViewById(R.id.userinfo_bod).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is zero-based, so May, shown as 05.
        date.updateDate(1991, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991年05月03日", TestHost.text(info, R.id.userinfo_bod));

        chooseAvatar(info, R.id.btn_choose_file_by_file);
        ListActivity explorer = (ListActivity) openForResult(info);
        // Each explorer row is built from the adapter and only the row named me.png gets its
        // checkbox tapped.
        for (int i = 0; i < explorer.getListAdapter().getCount(); i++) {
            View row = explorer.getListAdapter().getView(i, null, explorer.getListView());
            if (text(row, R.id.view_name).equals("me.png")) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
        explorer.findViewById(R.id.okButton).performClick();
        // Returning the explorer's pick makes the profile start the clip screen, which the next
        // peek finds.
        returnResult(info, explorer);
        Activity clip = openForResult(info);
        assertEquals(picture.getAbsolutePath(), clip.getIntent().getStringExtra("ImagePath"));
        clip.findViewById(R.id.headclip_ok).performClick();
        returnResult(info, clip);
        // After clipping, the avatar view holds a bitmap.
        assertTrue(((ImageView) info.findViewById(R.id.userinfo_headimage)).getDrawable() instanceof BitmapDrawable);

        save.performClick();
        TestHost.waitUntil(info::isFinishing);
        // 8 is the UID this test expects for the logged-in seed user.
        JSONObject stored = TestHost.server().store().user(8);
        assertEquals("王小五", stored.getString("NickName"));
        assertEquals("女", stored.getString("Gender"));
        // BOD is stored as text beginning with the ISO date.
        assertTrue(stored.getString("BOD").startsWith("1991-05-03"));
        assertTrue(TestHost.server().store().file(stored.getString("AvatarFileID")) != null);
        returnResult(main, info);
        // The profile tab shows the new name only after the result returns.
        assertEquals("王小五", TestHost.text(main, R.id.profile_user_name));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The device's media store: one gallery picture (its file in the DATA column); scanned files. */
    public static class Gallery extends ContentProvider {
        /**
         * The file path every query reports, set by the test before the gallery pick.
         */
        static String path;
        /**
         * Argument of the last call(), later used as the place the camera shot must go.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle in) {
            scanned = arg;
            Bundle out = new Bundle();
            // Every call gets the same content URI back, whatever the method.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // One row whatever the URI or selection, so any picture lookup resolves to path.
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void profileChecksPhoneAndEmailAndTakesAvatarFromCameraAndGallery() throws Exception {
        String name = "liu" + System.nanoTime();
        // TestHost.server() comes before the direct service call, as in AccountServiceTest's
        // setup.
        TestHost.server();
        UserAccountService.getInstance().register(name, "secret1");
        MainActivity main = loggedIn(name, "secret1");
        main.findViewById(R.id.profile_login).performClick();
        Activity info = openForResult(main);
        View save = info.findViewById(R.id.userinfo_exit_account);
        TestHost.waitUntil(() -> save.getVisibility() == View.VISIBLE);
        // Both numbers have eleven digits; 170 is refused and 185 accepted, so the check looks at
        // the prefix.
        fill(info, R.id.userinfo_phonenumber, "17012345678");
        save.performClick();
        assertEquals("手机号码格式不正确", toast());
        fill(info, R.id.userinfo_phonenumber, "18512345678");
        // Refused although it contains an @.
        fill(info, R.id.userinfo_email, "liu@mail");
        save.performClick();
        assertEquals("邮箱格式不正确", toast());

        // Registers Gallery under the media store authority so the camera and gallery paths query
        // it.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        chooseAvatar(info, R.id.btn_choose_file_by_camera);
        Activity camera = openForResult(info);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot goes to the path the camera screen passed to the provider's call(), or else to
        // the EXTRA_OUTPUT path.
        File shot = new File(Gallery.scanned != null ? Gallery.scanned : output.getPath());
        shot.getParentFile().mkdirs();
        assertTrue(picture("shot.png").renameTo(shot));
        // No data intent comes back, so the screen has to find the shot by its file.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EditText fileName = ShadowDialog.getLatestDialog().findViewById(R.id.fileNameEdit);
        fileName.setText("head");
        ShadowDialog.getLatestDialog().findViewById(R.id.saveButton).performClick();
        returnResult(info, camera);
        // The name typed in the save dialog becomes head.jpg inside a YXT folder.
        assertTrue(openForResult(info).getIntent().getStringExtra("ImagePath").endsWith("YXT/head.jpg"));
        // Drops that clip start so the next for-result start seen is the gallery pick.
        shadowOf(info).getNextStartedActivityForResult();

        Gallery.path = picture("album.png").getAbsolutePath();
        chooseAvatar(info, R.id.btn_choose_file_by_gallery);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI is the pick URI plus /7; Gallery ignores the id and reports path.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        assertEquals(Gallery.path, openForResult(info).getIntent().getStringExtra("ImagePath"));
    }

    @Test
    public void logoutAfterConfirmationShowsGuestAgain() {
        MainActivity main = loggedIn("lisi", "654321");
        assertEquals("李四", TestHost.text(main, R.id.profile_user_name));
        main.findViewById(R.id.profile_login).performClick();
        Activity info = openForResult(main);
        info.findViewById(R.id.userinfo_exit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout asks for confirmation first.
        assertEquals("确定要退出当前账号吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        // The confirmation dialog is dismissed once confirmed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(UserSession.getUserInfo(info));
        returnResult(main, info);
        // Back on the profile tab the guest prompt returns.
        assertEquals("点击登录", TestHost.text(main, R.id.profile_user_name));
    }

    /** A screen of the menu tab (position in its grid). */
    static Activity menuScreen(int position) {
        MainActivity main = TestHost.launch();
        main.findViewById(R.id.tab_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView menu = main.findViewById(R.id.menus);
        // performClick on a fresh adapter view reaches only a listener set on that view, not the
        // grid's item listener.
        menu.getAdapter().getView(position, null, menu).performClick();
        return TestHost.next(main);
    }

    static Activity loginFrom(Activity gate) {
        // The gate may start login after a delay, so the test polls for the for-result start.
        TestHost.waitUntil(() -> shadowOf(gate).peekNextStartedActivityForResult() != null);
        Activity login = openForResult(gate);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    @Test
    public void loginGatesOfFavouritesAndMedicineBoxOpenLogin() {
        Activity boxes = menuScreen(1);
        boxes.findViewById(R.id.button_add_medicine).performClick();
        Activity add = TestHost.next(boxes);
        fill(add, R.id.textName, "阿莫西林胶囊");
        fill(add, R.id.textUserName, "我");
        fill(add, R.id.textQuantity, "1");
        add.findViewById(R.id.layout_save_medicine).performClick();
        // Saving a medicine as a guest leads to the login screen.
        loginFrom(add);

        Activity favourites = menuScreen(3);
        // Position 3 opens favourites, which sends a guest to login at once.
        Activity login = loginFrom(favourites);
        login(login, "zhangsan", "123456");
        TestHost.waitUntil(login::isFinishing);
        returnResult(favourites, login);
        // After a successful login favourites stays open.
        assertFalse(favourites.isFinishing());
    }
}
