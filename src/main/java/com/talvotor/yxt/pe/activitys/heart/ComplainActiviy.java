/*
 * Collects a complaint from a form, lets the user attach files and submits the complaint in the
 * background. onCreate binds the views, shows the stored city and district, and installs the
 * listeners. validateInput and submitComplaint are package-visible for those listeners;
 * submitComplaint copies the trimmed fields and the stored city into a Complain for
 * ComplainSubmitTask. Files chosen through the attachment dialog return through onActivityResult
 * and go one by one through addAttachment, which skips duplicates and keeps the combined size
 * within 10 MB.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.AddressComponent;
import com.talvotor.yxt.pe.beans.Complain;
import com.talvotor.yxt.pe.util.AppLog;
import com.talvotor.yxt.pe.util.fileexplorer.FilePicker;
import com.talvotor.yxt.pe.views.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComplainActiviy extends BaseActivity {
    private ImageView backImage = null;
    private Button submitButton = null;
    private EditText titleEdit = null;
    private EditText contentEdit = null;
    private EditText nameEdit = null;
    private EditText phoneEdit = null;
    private EditText addressEdit = null;
    private NoScrollGridView attachmentGrid = null;
    /**
     * These fields are package-visible, so the other classes of this package that are given this
     * activity can reach them.
     */
    TextView cityText = null;
    TextView changeCityText = null;
    AddressComponent addressComponent = null;
    ComplainFileAdapter attachmentAdapter = null;
    /**
     * Attachment files in the order they were added. The list is created in onCreate and again in
     * addAttachment if it is still null.
     */
    List attachments = null;

    /**
     * Checks title, content, name and phone in that order and toasts only the first one that is
     * blank after trimming. A form missing both title and phone reports just the title. Address is
     * optional.
     */
    final boolean validateInput() {
        if (titleEdit.getText().toString().trim().length() < 1) {
            Toast.makeText(getApplicationContext(),
                getString(R.string.complain_title_empty), Toast.LENGTH_SHORT)
                .show();
            return false;
        } else if (contentEdit.getText().toString().trim().length() < 1) {
            Toast.makeText(getApplicationContext(),
                getString(R.string.complain_content_empty), Toast.LENGTH_SHORT)
                .show();
            return false;
        } else if (nameEdit.getText().toString().trim().length() < 1) {
            Toast.makeText(getApplicationContext(),
                getString(R.string.complain_name_empty), Toast.LENGTH_SHORT)
                .show();
            return false;
        } else if (phoneEdit.getText().toString().trim().length() < 1) {
            Toast.makeText(getApplicationContext(),
                getString(R.string.complain_phone_empty), Toast.LENGTH_SHORT)
                .show();
            return false;
        }
        return true;
    }

    final void submitComplaint() {
        Complain complain = new Complain();
        complain.Title = titleEdit.getText().toString().trim();
        complain.Content = contentEdit.getText().toString().trim();
        complain.ComplainedBy = nameEdit.getText().toString().trim();
        complain.Telphone = phoneEdit.getText().toString().trim();
        complain.Address = addressEdit.getText().toString().trim();
        // City and district are copied only when a city is known; with no stored address the
        // complaint goes out without them.
        if (addressComponent != null && this.addressComponent.city != null) {
            complain.CityInfo = this.addressComponent.city;
            complain.District = this.addressComponent.district;
        }
        showMessage(getString(R.string.complain_submitting));
        new ComplainSubmitTask(this).execute(new Complain[] { complain });
    }

    /**
     * Builds a titleless, cancelable dialog offering camera, gallery and file browser as sources.
     * Each button listener receives the dialog as well as this activity.
     */
    public void showAttachmentDialog(Context ctx) {
        Dialog dlg = new Dialog(ctx, R.style.ChooseFileDialog);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_choose_file,
            null);
        Button cameraButton = (Button) view.findViewById(R.id.btn_choose_file_by_camera);
        Button galleryButton = (Button) view.findViewById(R.id.btn_choose_file_by_gallery);
        Button fileButton = (Button) view.findViewById(R.id.btn_choose_file_by_file);
        cameraButton.setOnClickListener(new ComplainCameraClickListener(this, dlg));
        galleryButton.setOnClickListener(new ComplainGalleryClickListener(this, dlg));
        fileButton.setOnClickListener(new ComplainFileExplorerClickListener(this, dlg));
        // requestFeature has to come before setContentView, because Android rejects window
        // features requested after content is set.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams p = dlg.getWindow().getAttributes();
        // The dialog is two thirds of the screen width, for example 720 px on a 1080 px display.
        p.width = (d.getWidth() * 2) / 3;
        dlg.show();
    }

    protected void addAttachment(String path) {
        try {
            File file = new File(path);
            if (attachments == null) {
                attachments = new ArrayList();
            }
            // File equality compares paths, so picking the same path twice adds it only once.
            if (!attachments.contains(file)) {
                long size = 0;
                // Sizes are summed in a long, so a file of some gigabytes cannot wrap the total.
                for (File item : (List<File>) attachments) {
                    if (item != null) {
                        size = item.length() + size;
                    }
                }
                // total attachment size limited to 10 MB
                if (size + file.length() > 10485760) {
                    // With 8 MB already attached, a 3 MB file makes 11 MB, so it is refused with a
                    // long toast and the list is left unchanged.
                    Toast.makeText(this, getString(R.string.complain_attach_too_large),
                        Toast.LENGTH_LONG).show();
                    return;
                }
                attachments.add(file);
                // The grid adapter is told to redraw after each accepted file.
                this.attachmentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failure while adding is logged and the file is left out instead of the error
            // escaping the method.
            AppLog.error(AppLog.TAG,
                getString(R.string.complain_attach_error));
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        Intent data) {
        // FilePicker turns the result into path strings. Files are added one at a time, so a later
        // file that would push the total past 10 MB is refused while earlier ones from the same
        // pick stay.
        List files = FilePicker.parsePickResult(this, requestCode, data);
        if (files != null) {
            Iterator it = files.iterator();
            while (it.hasNext()) {
                addAttachment((String) it.next());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.attachmentGrid = (NoScrollGridView) findViewById(R.id.layout_attach_ment);
        this.backImage = (ImageView) findViewById(R.id.suggest_btnBack);
        this.submitButton = (Button) findViewById(R.id.suggest_btnSave);
        this.titleEdit = (EditText) findViewById(R.id.suggest_title);
        this.contentEdit = (EditText) findViewById(R.id.suggest_content);
        this.nameEdit = (EditText) findViewById(R.id.suggest_people);
        this.phoneEdit = (EditText) findViewById(R.id.suggest_people_phone);
        this.addressEdit = (EditText) findViewById(R.id.suggest_people_address);
        this.changeCityText = (TextView) findViewById(R.id.suggest_phone);
        this.cityText = (TextView) findViewById(R.id.suggest_address);
        this.addressComponent = UserSession.getAddressInfo(this);
        // The city line shows the city and district joined by one space when both are known, and
        // just the city when district is null.
        if (this.addressComponent != null
            && this.addressComponent.city != null) {
            String cityStr = this.addressComponent.city;
            if (this.addressComponent.district != null) {
                cityStr = new StringBuilder(String.valueOf(cityStr)).append(
                    " ").append(this.addressComponent.district)
                    .toString();
            }
            this.cityText.setText(cityStr);
        }
        this.backImage.setOnClickListener(new ComplainCloseListener(this));
        this.submitButton.setOnClickListener(new ComplainSubmitClickListener(
            this));
        // The underline flag draws the link-style text underlined.
        this.changeCityText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.changeCityText.getPaint().setAntiAlias(true);
        this.changeCityText
            .setOnClickListener(new ComplainCityClickListener(this));
        this.attachmentAdapter = new ComplainFileAdapter(this);
        // Attachments start empty each time the screen is created.
        this.attachments = new ArrayList();
        this.attachmentGrid.setAdapter(this.attachmentAdapter);
        this.attachmentGrid
            .setOnItemClickListener(new ComplainFileItemClickListener(
                this));
    }
}
