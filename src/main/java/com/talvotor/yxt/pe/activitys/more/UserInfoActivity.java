/*
 * Profile screen. On creation it binds the views and listeners and loads the user on a background
 * UserLoadTask. saveUserInfo checks the phone and email, copies the form into user and sends it
 * with UserSaveTask. A new avatar goes through showAvatarDialog, which offers camera, gallery and
 * file pickers. onActivityResult passes the first picked file to HeadClipActivity with request
 * code 901, and a returned crop is shown and makes the upload button visible.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.util.DateHelper;
import com.talvotor.yxt.pe.util.cache.ImageLoader;
import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class UserInfoActivity extends BaseActivity
{

    ImageView avatarImage;
    /**
     * The cropped avatar file from the last 901 result; null until one arrives.
     */
    File avatarFile;
    private ImageView backView;
    EditText birthdayInput;
    Button uploadButton;
    EditText emailInput;
    EditText genderInput;
    private Button avatarModifyButton;
    /**
     * Null until something assigns it. saveUserInfo writes into it, so it must hold a User before
     * a save.
     */
    User user;
    EditText nickNameInput;
    EditText phoneInput;
    EditText qqInput;
    private TextView logoutText;

    public UserInfoActivity()
    {
        user = null;
        backView = null;
        nickNameInput = null;
        genderInput = null;
        birthdayInput = null;
        phoneInput = null;
        emailInput = null;
        qqInput = null;
        logoutText = null;
        uploadButton = null;
        avatarModifyButton = null;
        avatarImage = null;
        avatarFile = null;
    }

    /**
     * Accepts 11 digits that start with 13 and any digit, 15 and any digit but 4, or 18 and 0 or 5
     * to 9. Inside [^4,\\D] the comma is a literal and already a non-digit, so the class means any
     * digit but 4; [0,5-9] likewise means 0 or 5-9. For example, 13800138000 passes, while
     * 15400000000 and 18100000000 fail. A null input throws.
     */
    public static boolean isValidMobile(String s)
    {
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        return pattern.matcher(s).matches();
    }

    public static boolean isValidEmail(String s)
    {
        return Pattern.compile("^([-_]?[a-zA-Z0-9]++)*@([-_]?[a-zA-Z0-9]++)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$").matcher(s).matches();
    }

    /**
     * A null or empty url leaves the current image. Otherwise it shows the bitmap that
     * loadBitmapAsync returns at once and passes AvatarLoadCallback for the asynchronous result.
     */
    final void loadAvatar(String url)
    {
        if(url != null && url.length() > 0)
        {
            ImageLoader loader = ImageLoader.getInstance(this);
            Bitmap bitmap = loader.loadBitmapAsync(url, new AvatarLoadCallback(this));
            avatarImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            avatarImage.setImageBitmap(bitmap);
        }
    }

    private void bindClickListeners()
    {
        backView.setOnClickListener(new UserInfoCloseListener(this));
        birthdayInput.setOnClickListener(new BirthdayPickClickListener(this));
        genderInput.setOnClickListener(new GenderPickClickListener(this));
        nickNameInput.addTextChangedListener(new FullNameWatcher(this));
        phoneInput.addTextChangedListener(new PhoneWatcher(this));
        emailInput.addTextChangedListener(new EmailWatcher(this));
        qqInput.addTextChangedListener(new QqWatcher(this));
        uploadButton.setOnClickListener(new UserInfoSaveListener(this));
        logoutText.setOnClickListener(new LogoutDialogListener(this));
        avatarModifyButton.setOnClickListener(new AvatarModifyListener(this));
    }

    private void loadUserInfo()
    {
        (new Thread(new UserLoadTask(this))).start();
    }

    /**
     * A non-empty phone must pass isValidMobile, and then a non-empty email must pass
     * isValidEmail; an empty field is accepted. Phone and email are written into user before these
     * checks, so a rejected value stays in user. Only when both pass are the other fields copied
     * and UserSaveTask started.
     */
    final void saveUserInfo()
    {
        user.MobilePhoneNumber = phoneInput.getText().toString();
        user.Email = emailInput.getText().toString();
        if(user.MobilePhoneNumber.length() > 0 && !isValidMobile(user.MobilePhoneNumber))
            Toast.makeText(this, getString(R.string.ui_invalid_mobile), Toast.LENGTH_SHORT).show();
        else
        if(user.Email.length() > 0 && !isValidEmail(user.Email))
        {
            Toast.makeText(this, getString(R.string.ui_invalid_email), Toast.LENGTH_SHORT).show();
        } else
        {
            user.FullName = nickNameInput.getText().toString();
            // FullName and NickName both take the same nickname box text.
            user.NickName = nickNameInput.getText().toString();
            user.Gender = genderInput.getText().toString();
            user.BOD = DateHelper.parseDate(birthdayInput.getText().toString());
            user.QQ = qqInput.getText().toString();
            (new Thread(new UserSaveTask(this))).start();
        }
    }

    /**
     * Builds a cancelable dialog without a title that holds three source buttons. Each button's
     * listener also receives the dialog.
     */
    public void showAvatarDialog(Context context)
    {
        Dialog dialog = new Dialog(context, R.style.ChooseFileDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_file, null);
        Button cameraButton = (Button)view.findViewById(R.id.btn_choose_file_by_camera);
        Button galleryButton = (Button)view.findViewById(R.id.btn_choose_file_by_gallery);
        Button fileButton = (Button)view.findViewById(R.id.btn_choose_file_by_file);
        cameraButton.setOnClickListener(new AvatarCameraListener(this, dialog));
        galleryButton.setOnClickListener(new AvatarGalleryListener(this, dialog));
        fileButton.setOnClickListener(new AvatarOtherSourceListener(this, dialog));
        // requestFeature has to come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int screenWidth = display.getWidth();
        // Two thirds of the screen width, so a 720 px screen gives 480. params is the dialog
        // window's attributes object, changed before show.
        params.width = screenWidth * 2 / 3;
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only RESULT_OK is acted on. Any other result goes straight to the superclass call.
        switch(resultCode)
        {
        default:
            break;

        case Activity.RESULT_OK:
            // The three picker codes share one path. FilePicker turns the intent into paths, the
            // first path is used, and an existing file is sent to HeadClipActivity under
            // "ImagePath".
            if(requestCode == FilePicker.SYSTEM_PICKER || requestCode == FilePicker.CAMERA_PICKER
                    || requestCode == FilePicker.FILE_EXPLORER)
            {
                List list = FilePicker.parsePickResult(this, requestCode, intent);
                if(list != null && list.size() > 0)
                {
                    File file = new File((String)list.get(0));
                    if(file.exists())
                    {
                        Intent clipIntent = new Intent();
                        clipIntent.setClass(this, HeadClipActivity.class);
                        String imagePath = file.getAbsolutePath();
                        clipIntent.putExtra("ImagePath", imagePath);
                        // 901 is the request code that the branch below waits for.
                        startActivityForResult(clipIntent, 901);
                    }
                }
            } else
            if(requestCode == 901)
            {
                // The crop result is read from "Image_path", a different key from the "ImagePath"
                // sent. A missing extra leaves croppedPath null.
                String croppedPath = intent.getStringExtra("Image_path");
                avatarFile = new File(croppedPath);
                // Only an existing crop file enables and shows the upload button and replaces the
                // avatar image.
                if(avatarFile.exists())
                {
                    uploadButton.setEnabled(true);
                    uploadButton.setVisibility(View.VISIBLE);
                    Drawable drawable = Drawable.createFromPath(croppedPath);
                    avatarImage.setImageDrawable(drawable);
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_userinfo);
        // Hides the soft keyboard when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        backView = (ImageView)findViewById(R.id.userinfo_btnBack);
        nickNameInput = (EditText)findViewById(R.id.userinfo_name);
        genderInput = (EditText)findViewById(R.id.userinfo_grender);
        birthdayInput = (EditText)findViewById(R.id.userinfo_bod);
        phoneInput = (EditText)findViewById(R.id.userinfo_phonenumber);
        emailInput = (EditText)findViewById(R.id.userinfo_email);
        qqInput = (EditText)findViewById(R.id.userinfo_qq);
        logoutText = (TextView)findViewById(R.id.userinfo_exit);
        uploadButton = (Button)findViewById(R.id.userinfo_exit_account);
        avatarModifyButton = (Button)findViewById(R.id.userinfo_head_image_modify);
        avatarImage = (ImageView)findViewById(R.id.userinfo_headimage);
        bindClickListeners();
        // Runs after bindClickListeners, so the views and listeners are in place before the task
        // starts.
        loadUserInfo();
    }

}
