/*
 * Adds voice input to an activity through a floating button. A global-layout listener on the
 * content view infers whether the soft keyboard is up from the gap between the root view and the
 * visible frame, and notifies the registered VoiceInputListeners; the built-in
 * KeyboardStateListener shows the button when the keyboard comes up and removes it when the
 * keyboard goes down. Tapping the button calls startRecognition, which configures the recognizer
 * from the "audio_input" preferences and listens either through the dialog or without it. Every
 * recognized text goes to insertText at the focused EditText's cursor. The window manager, layout
 * params and button view are static and shared with FloatViewTouchListener.
 */
package com.talvotor.yxt.pe.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talvotor.yxt.pe.AppUtils;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.LinkedList;
import java.util.List;

public class SpeechInputHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    Activity activity = null;
    Toast toast = null;
    private boolean keyboardShown;
    private int keyboardHeight;
    private final View contentView;
    /**
     * Static so FloatViewTouchListener can reach the current window; showFloatView replaces them,
     * so every helper instance writes the same fields.
     */
    static WindowManager windowManager = null;
    static WindowManager.LayoutParams layoutParams = null;
    static View floatView = null;
    /**
     * Assigned only in showFloatView, so startRecognition and configureRecognizer depend on the
     * button having been shown first; the tap that calls them comes from that button.
     */
    private SharedPreferences prefs = null; //设置
    SharedPreferences.Editor prefsEditor = null;
    InputMethodManager inputMethodManager = null;
    /**
     * Raw list of VoiceInputListener; the constructor adds a KeyboardStateListener, and
     * addListener appends more, duplicates included.
     */
    private final List listeners = new LinkedList();
    /**
     * These initializers run before either constructor body, so the listeners hold this helper
     * before fields such as recognizer are set.
     */
    private RecognizerDialogListener dialogListener = new DialogRecognizerListener(this);
    private InitListener initListener = new InitResultListener(this);
    private RecognizerListener recognizerListener = new RecognizerEventListener(this);

    /**
     * The one-argument form assumes the keyboard starts hidden and then asks the window to keep it
     * hidden.
     */
    public SpeechInputHelper(Activity activity){
        this(activity, false);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public SpeechInputHelper(final Activity activity, final boolean isShowing){
        this.activity = activity;
        keyboardShown = isShowing;
        // The first child of the content frame is the activity's own layout root; it has to exist
        // when the helper is built, or the listener registration below fails.
        contentView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the dialog-free recognizer and the dialog report their init result to the same
        // InitResultListener.
        recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        recognizerDialog=new RecognizerDialog(activity, initListener);
        // One Toast is created here and reused by every showToast call.
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        // From here on, onGlobalLayout runs on each layout pass of the content view's tree.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        addListener(new KeyboardStateListener(this));
    }

    private SpeechRecognizer recognizer; //语音识别对象
    private RecognizerDialog recognizerDialog; //语音识别Dailog

    private void notifyKeyboardShown(final int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        // Null entries are skipped, and the height is stored before any listener runs.
        for (VoiceInputListener listener : (List<VoiceInputListener>)listeners) {
            if (listener != null) {
                listener.onShown(keyboardHeight);
            }
        }
    }

    /**
     * Replaces the current selection, or inserts at the caret, and moves the caret after the new
     * text, e.g. "abcd" with selection 1 to 3 and content "XY" becomes "aXYd" with the caret at 3.
     * Nothing happens when the activity is finishing or focus is not in an EditText, and
     * exceptions are printed and swallowed.
     */
    void insertText(String content){
        try{
            if (!activity.isFinishing()) {
                View view = activity.getWindow().getCurrentFocus();
                if ((view != null) && (view instanceof EditText)) {
                    EditText edit = (EditText)view;
                    // A selection made backwards has its start after its end.
                    int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
                    int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
                    Editable editable = edit.getText();
                    editable.delete(start, end);
                    editable.insert(start, content);
                    edit.setSelection(start + content.length());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    final void showToast(String text){
        // Posting through runOnUiThread lets callers on any thread show a toast.
        activity.runOnUiThread(new ShowToastTask(this, text));
    }

    private void notifyKeyboardHidden(){
        for (VoiceInputListener listener : (List<VoiceInputListener>)listeners){
            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    /**
     * Without a network the user is warned, but configuration and listening still go ahead. The
     * "iat_show" preference, default true, selects the recognizer dialog; otherwise listening
     * starts with no UI and its return code decides which toast appears.
     */
    final void startRecognition(){
        if(NetworkChecker.isNetworkAvailable(activity)){
            if (SpeechUtility.getUtility() == null) {
                // The speech utility is created only when getUtility returns null and the network
                // is up.
                SpeechUtility.createUtility(activity, "appid=YOUR_APP_ID");
            }
        }else{
            showToast("使用语音输入前，请确保已打开网络连接");
        }
        configureRecognizer();
        if(prefs.getBoolean("iat_show", true)){
            recognizerDialog.setListener(dialogListener);
            recognizerDialog.show();
            showToast("请开始说话");
        }else{
            int ret = recognizer.startListening(recognizerListener);//不显示听写对话框
            if (ret != ErrorCode.SUCCESS) {
                showToast("听写失败,错误码：" + ret);
            } else {
                showToast("请开始说话");
            }
        }
    }

    /**
     * Removes the button if one is attached; on failure a warning is logged and floatView keeps
     * its reference.
     */
    public void hideFloatView(){
        if ((windowManager != null) && (floatView != null)){
            try{
                windowManager.removeView(floatView);
                floatView = null;
            }catch(Exception ex){
                Log.w("VoiceInput", "未启用语音输入");
            }
        }
    }

    public void addListener(VoiceInputListener listener){
        listeners.add(listener);
    }

    /**
     * Rebuilds the button from scratch: a visible one is removed first, then a new view, window
     * manager and params are made and the window is added.
     */
    public void showFloatView(){
        if ((floatView != null) && (floatView.isShown())){
            hideFloatView();
        }
        // No button is shown for users who are not logged in, or with voice input off in Settings.
        if (UserSession.getUserInfo(activity) == null || !UserSession.isVoiceInput()) {
            return;
        }

        if (NetworkChecker.isNetworkAvailable(activity)){
            if (SpeechUtility.getUtility() == null) {
                SpeechUtility.createUtility(activity, "appid=YOUR_APP_ID");
            }
        }
        floatView = LayoutInflater.from(activity).inflate(R.layout.float_window, null);
        windowManager = (WindowManager)activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT gives the button its own window above the app. FLAG_NOT_FOCUSABLE
        // keeps key input focus off that window, so getCurrentFocus in insertText still finds the
        // activity's EditText, and FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the
        // windows behind it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Measuring with UNSPECIFIED sizes the window to the layout's natural size.
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.width = floatView.getMeasuredWidth();
        layoutParams.height = floatView.getMeasuredHeight();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        prefs = activity.getSharedPreferences("audio_input", Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The last dragged position is restored, with (0, 0) as the default.
        int prefsX = prefs.getInt("PositionX", 0);
        int prefsY = prefs.getInt("PositionY", 0);
        layoutParams.x = prefsX;
        layoutParams.y = prefsY;
        floatView.setOnTouchListener(new FloatViewTouchListener(this));
        // FloatViewTouchListener later moves this window through updateViewLayout on the same
        // params object.
        windowManager.addView(floatView, layoutParams);
    }

    //语音识别参数
    @SuppressLint("SdCardPath")
    public void configureRecognizer(){
        // "en_us" sets only the language; any other stored value, "mandarin" by default, selects
        // Chinese and is passed on as the accent.
        String language = prefs.getString("iat_language_preference", "mandarin");
        if (language.equals("en_us"))
        {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        }
        else
        {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            recognizer.setParameter(SpeechConstant.ACCENT, language);
        }
        // 设置语音前端点
        recognizer.setParameter(SpeechConstant.VAD_BOS, prefs.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点
        recognizer.setParameter(SpeechConstant.VAD_EOS, prefs.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号
       recognizer.setParameter(SpeechConstant.ASR_PTT,prefs.getString("iat_punc_preference", "1"));
        // 设置音频保存路径
        String recognPath=AppUtils.getStorageDir(activity)+"/wavaudio.pcm";
        // Every session uses this one fixed audio path under the app storage directory.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, recognPath);
    }

    @Override
    public void onGlobalLayout()
    {
        // The visible frame excludes what the keyboard covers, so root height minus frame height
        // approximates the keyboard height; e.g. a 1920 px root and a frame from 0 to 1100 gives
        // 820, which counts as shown.
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The root view height in pixels.
        int rootHeight = contentView.getRootView().getHeight();
        int heightDiff = rootHeight - (r.bottom - r.top);
        // The keyboardShown flag makes each transition notify once. A difference of exactly 100
        // changes nothing, and a frame from 60 to 1920 on a 1920 px root gives 60, which counts as
        // hidden.
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }
}
