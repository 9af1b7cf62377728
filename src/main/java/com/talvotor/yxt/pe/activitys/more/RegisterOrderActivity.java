/*
 * Phone registration screen built on SMSSDK; the SDK's events reach this class on the UI thread
 * through RegisterEventHandler and SmsEventRunnable. When the country list arrives,
 * onZoneRulesLoaded stores each zone's phone pattern, checks the typed number against the "86"
 * rule and asks for a code. A sent code starts the countdown on the send button. A successful code
 * check calls submitRegister, which validates the account and password and runs RegisterTask on a
 * new thread. The SDK handler is registered in onResume and removed in onPause, so events arrive
 * only while the screen is resumed.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class RegisterOrderActivity extends BaseActivity
{

    private ImageView backView;
    EditText codeInput;
    private long lastClickTime;
    private Button registerButton;
    Button sendCodeButton;
    /**
     * Created in initSmsSdk. It is registered with the SDK in onResume and unregistered in
     * onPause.
     */
    private EventHandler smsEventHandler;
    EditText phoneInput;
    /**
     * Maps a zone code to a phone-number regex and is built lazily from the country list. It stays
     * null until that list has arrived with at least one usable entry.
     */
    Map zoneRules;
    /**
     * Created in the constructor on the thread that builds the activity, the main thread, so its
     * delayed posts run on the UI thread.
     */
    private Handler handler;
    /**
     * Seconds left before the send button works again. CountdownRunnable and
     * SendCodeSuccessRunnable share it, and both run on the UI thread.
     */
    int countdownSeconds;

    public RegisterOrderActivity()
    {
        lastClickTime = 0L;
        smsEventHandler = null;
        countdownSeconds = 60;
        handler = new Handler();
    }

    /**
     * SmsEventRunnable calls this only with result -1 for event 3. It goes straight on to the form
     * checks in submitRegister.
     */
    private void onVerificationSubmitted(int result, Object data)
    {
        submitRegister();
    }

    // Let the helper classes of this package call the private methods.
    static void accessVerificationSubmitted(RegisterOrderActivity activity, int result, Object data)
    {
        activity.onVerificationSubmitted(result, data);
    }

    static void accessPostDelayed(RegisterOrderActivity activity, Runnable runnable, int delayMillis)
    {
        activity.postDelayed(runnable, delayMillis);
    }

    static void accessRequestVerificationCode(RegisterOrderActivity activity, String phone, String zone)
    {
        activity.requestVerificationCode(phone, zone);
    }

    static void accessZoneRulesLoaded(RegisterOrderActivity activity, ArrayList countries)
    {
        activity.onZoneRulesLoaded(countries);
    }

    /**
     * The delay is in milliseconds; CountdownRunnable passes 1000 to repost itself once a second.
     */
    private void postDelayed(Runnable runnable, int delayMillis)
    {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * zoneRules must already hold an entry for the zone. An empty phone gets the empty-number
     * toast. A number that wholly matches the zone's regex (matches, not find) is trimmed and
     * passed to SMSSDK.getVerificationCode. Anything else gets the invalid-number toast. The regex
     * is tested against the untrimmed number.
     */
    private void requestVerificationCode(String phone, String zone)
    {
        if (TextUtils.isEmpty(phone))
        {
            Toast.makeText(this, getString(R.string.sms_phone_empty), Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            String rule = (String)zoneRules.get(zone);
            if (Pattern.compile(rule).matcher(phone).matches())
            {
                SMSSDK.getVerificationCode(zone, phone.trim());
                return;
            } else
            {
                Toast.makeText(this, getString(R.string.sms_phone_invalid), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Each entry of the list is a map whose "zone" and "rule" strings are copied into zoneRules.
     * Entries missing either string are skipped. A later entry for the same zone overwrites an
     * earlier one.
     */
    private void onZoneRulesLoaded(ArrayList countries)
    {
        for (Iterator iterator = countries.iterator(); iterator.hasNext();)
        {
            HashMap country = (HashMap)iterator.next();
            String zone = (String)country.get("zone");
            String rule = (String)country.get("rule");
            if (TextUtils.isEmpty(zone) || TextUtils.isEmpty(rule))
            {
                continue;
            }
            if (zoneRules == null)
            {
                zoneRules = new HashMap();
            }
            zoneRules.put(zone, rule);
        }

        // All whitespace is removed, so "138 0013 8000" becomes "13800138000" before matching. The
        // zone is fixed at "86".
        String phone = phoneInput.getText().toString().trim().replaceAll("\\s*", "");
        requestVerificationCode(phone, "86");
    }

    /**
     * Called from a SmsEventRunnable that is already on the UI thread, where runOnUiThread runs
     * SendCodeSuccessRunnable at once.
     */
    final void onCodeSent(int result, Object data)
    {
        runOnUiThread(new SendCodeSuccessRunnable(this));
    }

    private void bindClickListeners()
    {
        backView.setOnClickListener(new RegisterOrderButtonListener(this));
        registerButton.setOnClickListener(new VerificationSubmitListener(this));
        sendCodeButton.setOnClickListener(new RequestCodeClickListener(this));
    }

    /**
     * Runs CountdownRunnable once on the UI thread; after that it reposts itself every second.
     */
    final void startCountdown()
    {
        runOnUiThread(new CountdownRunnable(this));
    }

    /**
     * Reads the form afresh by id; edit_phonenumber is the same view as phoneInput. It first
     * rejects an empty trimmed account, then a trimmed password shorter than 6 characters, each
     * with its own toast. For example, "abc12" (5 characters) is rejected. Only when both checks
     * pass does RegisterTask start, with the phone trimmed but, unlike in onZoneRulesLoaded,
     * keeping inner spaces.
     */
    private void submitRegister()
    {
        EditText accountEdit = (EditText)findViewById(R.id.edit_username);
        EditText passwordEdit = (EditText)findViewById(R.id.edit_pw);
        EditText phoneEdit = (EditText)findViewById(R.id.edit_phonenumber);
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if(account.length() < 1)
        {
            Toast.makeText(this, getString(R.string.register_account_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if(password.length() < 6)
        {
            Toast.makeText(this, getString(R.string.register_password_short), Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            (new Thread(new RegisterTask(this, account, password, phone))).start();
            return;
        }
    }

    protected void exitActivity()
    {
        finish();
    }

    /**
     * Must run before onResume registers smsEventHandler. onCreate calls it, so the handler exists
     * by then.
     */
    public void initSmsSdk()
    {
        String appKey = "YOUR_SMSSDK_APP_KEY";
        String appSecret = "YOUR_SMSSDK_APP_SECRET";
        SMSSDK.initSDK(this, appKey, appSecret);
        smsEventHandler = new RegisterEventHandler(this);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register_order);
        phoneInput = (EditText)findViewById(R.id.edit_phonenumber);
        codeInput = (EditText)findViewById(R.id.edit_sms_identify);
        sendCodeButton = (Button)findViewById(R.id.edit_sms_resend);
        registerButton = (Button)findViewById(R.id.btn_register);
        backView = (ImageView)findViewById(R.id.register_btnBack);
        initSmsSdk();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitActivity();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with the registration in onResume, so no SMS event reaches this activity while it
        // is paused.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SMSSDK.registerEventHandler(smsEventHandler);
    }

}
