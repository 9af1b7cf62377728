/*
 * Creates, shows or edits one medicine-box entry. initViews reads an entry id and an editable flag
 * from the Intent, loads the entry into medicineBox, picks read-only or edit mode, then fills the
 * fields. In edit mode, date pickers, search suggestions and the barcode scanner write into
 * medicineBox and the inputs, and SaveClickListener copies the text back before storing it.
 * syncMedicineBox then uploads the box on a background thread, and SaveMedicineBoxTask falls back
 * to saveMedicineBoxLocally when the upload fails. selectedSearchInfo is shared state:
 * MedicineSearchAdapter clears it, SearchItemClickListener sets it, and SaveClickListener reads
 * its ID.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.SearchInfo;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class MedicineBoxAddActivity extends BaseActivity {
    private LinearLayout saveLayout = null;
    private Button editButton = null;
    private Button deleteButton = null;
    private TextView titleView = null;
    private ImageView scanButton = null;

    AutoCompleteTextView nameInput = null;
    EditText manufacturerInput = null;
    EditText userInput = null;
    EditText productDateInput = null;
    EditText expirationDateInput = null;
    private EditText purchaseDateInput = null;
    EditText quantityInput = null;
    EditText remarkInput = null;

    /**
     * The entry being shown or edited, replaced in initViews. Date pickers and search picks write
     * dates here in milliseconds, and SaveClickListener takes dates only from here, never from the
     * date text fields.
     */
    MedicineBox medicineBox = null;
    /**
     * The suggestion last picked from the name search, or null. SaveClickListener uses its ID as
     * the saved medId.
     */
    SearchInfo selectedSearchInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //打开界面时隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_box_add);
        initViews();
    }

    /**
     * Request 0 is the barcode scan started by ScanClickListener, and its text goes into the name
     * field. Request 701 is the login opened by SaveMedicineBoxTask, and any result other than
     * RESULT_OK closes this screen. Other request codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("SCAN_RESULT");
                    setMedicineName(result);
                }
            }
            break;
            case 701:
                if (resultCode != Activity.RESULT_OK) {
                    finish();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setMedicineName(String result) {
        nameInput.setText(result);
    }

    /**
     * Formats one stored date from medicineBox into the matching input, chosen by view id, using
     * the date_format string with year, month and day. Calendar months are zero-based, hence the +
     * 1, so March gives 3. An id that matches none of the three date fields is ignored.
     */
    void setDateText(int viewId) {
        Calendar date = Calendar.getInstance();
        switch (viewId) {
            case R.id.textProductDate:
                date.setTimeInMillis(medicineBox.ProductDate);
                String productDateText = String.format(getString(R.string.date_format),
                        date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                        date.get(Calendar.DATE));
                productDateInput.setText(productDateText);
                break;
            case R.id.textExpirationDate:
                date.setTimeInMillis(medicineBox.ExpirationDate);
                String expirationDateText = String.format(getString(R.string.date_format),
                        date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                        date.get(Calendar.DATE));
                expirationDateInput.setText(expirationDateText);
                break;
            case R.id.textPurchaseDate:
                date.setTimeInMillis(medicineBox.PurchaseDate);
                String purchaseDateText = String.format(getString(R.string.date_format),
                        date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                        date.get(Calendar.DATE));
                purchaseDateInput.setText(purchaseDateText);
                break;
        }
    }

    /**
     * Order matters here. The views are looked up first, medicineBox is loaded next, the mode is
     * set, and only then are the inputs filled from medicineBox.
     */
    void initViews() {
        titleView = (TextView) this.findViewById(R.id.title_text);
        nameInput = (AutoCompleteTextView) findViewById(R.id.textName);
        manufacturerInput = (EditText) findViewById(R.id.textManufacturer);
        userInput = (EditText) findViewById(R.id.textUserName);
        productDateInput = (EditText) findViewById(R.id.textProductDate);
        expirationDateInput = (EditText) findViewById(R.id.textExpirationDate);
        purchaseDateInput = (EditText) findViewById(R.id.textPurchaseDate);
        quantityInput = (EditText) findViewById(R.id.textQuantity);
        remarkInput = (EditText) findViewById(R.id.textRemark);
        editButton = (Button) findViewById(R.id.button_edit_medicine);
        saveLayout = (LinearLayout) findViewById(R.id.layout_save_medicine);
        deleteButton = (Button) findViewById(R.id.button_delete_medicine);
        scanButton = (ImageView) findViewById(R.id.scan_button);

        findViewById(R.id.head_default_back).setOnClickListener(new BackClickListener(this));

        // A missing MedicineBox_Id yields -1, and only ids above zero count as an existing entry,
        // so both 0 and -1 start a new box.
        final int id = getIntent().getIntExtra("MedicineBox_Id", -1);
        medicineBox = new MedicineBox();
        if (id > 0) {
            titleView.setText(getString(R.string.medicine_edit_title));
            medicineBox.id = id;

            // The box with only its id set is passed as the query argument. If nothing comes back,
            // the screen keeps that bare box, so its id survives and a later save goes through
            // upsert.
            List<MedicineBox> boxes = MedicineBoxStore
                    .queryMedicineBoxes(this.getApplicationContext(), medicineBox);
            if (boxes != null && boxes.size() > 0) {
                medicineBox = boxes.get(0);
            }
        } else {
            titleView.setText(getString(R.string.medicine_add_title));
        }


        // The Editable extra defaults to true, so callers that omit it open straight into edit
        // mode.
        boolean editable = getIntent().getBooleanExtra("Editable", true);
        if (editable) {
            setEditMode();
        } else {
            setReadOnlyMode();
        }

        nameInput.setText(medicineBox.medName);
        manufacturerInput.setText(medicineBox.Manufacturer);
        userInput.setText(medicineBox.medUser);
        quantityInput.setText(TextFormatter.formatFloat(medicineBox.Quantity));
        remarkInput.setText(medicineBox.Remark);

        // Each call passes the field's own id, which is how setDateText decides which stored date
        // to show.
        setDateText(productDateInput.getId());
        setDateText(expirationDateInput.getId());
        setDateText(purchaseDateInput.getId());
    }

    /**
     * Locks every input for viewing only; the date fields are made non-clickable rather than
     * non-focusable. The delete and edit buttons get their listeners only here, so they work only
     * when the screen opened read-only.
     */
    private void setReadOnlyMode() {
        nameInput.setLongClickable(false);
        manufacturerInput.setLongClickable(false);
        userInput.setLongClickable(false);
        productDateInput.setLongClickable(false);
        expirationDateInput.setLongClickable(false);
        purchaseDateInput.setLongClickable(false);
        quantityInput.setLongClickable(false);
        remarkInput.setLongClickable(false);

        nameInput.setFocusable(false);
        manufacturerInput.setFocusable(false);
        userInput.setFocusable(false);
        productDateInput.setClickable(false);
        expirationDateInput.setClickable(false);
        purchaseDateInput.setClickable(false);
        quantityInput.setFocusable(false);
        remarkInput.setFocusable(false);

        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);
        scanButton.setVisibility(View.GONE);

        deleteButton.setOnClickListener(new DeleteClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
    }

    /**
     * Unlocks the text inputs in touch mode and swaps the delete and edit buttons for the save bar
     * and the scanner. It runs from initViews and again from EditClickListener, and each call
     * attaches fresh listeners and a fresh search adapter.
     */
    final void setEditMode() {
        nameInput.setFocusableInTouchMode(true);
        manufacturerInput.setFocusableInTouchMode(true);
        userInput.setFocusableInTouchMode(true);
        quantityInput.setFocusableInTouchMode(true);
        remarkInput.setFocusableInTouchMode(true);

        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);
        scanButton.setVisibility(View.VISIBLE);

        MedicineSearchAdapter adapter = new MedicineSearchAdapter(this, this);
        // With a threshold of 1, suggestions are requested after a single typed character.
        nameInput.setThreshold(1);
        nameInput.setAdapter(adapter);
        nameInput.setOnItemClickListener(new SearchItemClickListener(this));

        saveLayout.setOnClickListener(new SaveClickListener(this));

        // Registering these click listeners also makes the date fields clickable again, since
        // setOnClickListener turns clickable back on after read-only mode switched it off.
        productDateInput.setOnClickListener(new ProductDateClickListener(this));
        expirationDateInput
                .setOnClickListener(new ExpirationDateClickListener(this));
        purchaseDateInput.setOnClickListener(new PurchaseDateClickListener(this));

        scanButton.setOnClickListener(new ScanClickListener(this));
    }



    /**
     * Name and user must be non-blank after trimming, and the quantity a number. Only the first
     * failing field gets a toast.
     */
    final boolean validateInput() {
        // Example: "3", "2.5", "2." and ".5" match the quantity pattern, while "", "-1", "." and
        // "1,5" do not.
        boolean validated = false;
        if (nameInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "药品名称不能为空！", Toast.LENGTH_SHORT).show();
        } else if (userInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "使用人不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!quantityInput.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
            Toast.makeText(this, "数量必须是数字！", Toast.LENGTH_SHORT).show();
        } else {
            validated = true;
        }
        return validated;
    }

    /**
     * Returns at once, because the upload runs on a new plain thread. This is why
     * SaveClickListener and DeleteClickListener can finish the screen right after calling it.
     */
    public void syncMedicineBox(final MedicineBox box, Context context) {
        new Thread(new SaveMedicineBoxTask(this, context, box)).start();
    }

    /**
     * Leaves exactly one cached copy for the given box's id: cached entries with that id are
     * dropped, the box is appended, and the list is written back. Example: a cache holding ids [5,
     * 3] plus a box with id 5 becomes [3, 5]. A missing cache starts as a new list.
     */
    public void saveMedicineBoxLocally(MedicineBox box, Context context) {
        List<MedicineBox> boxList = UserSession.getDrugBoxList(context);
        if (boxList == null) {
            boxList = new ArrayList<>();
        }

        Iterator<MedicineBox> iterator = boxList.iterator();
        while (iterator.hasNext()) {
            MedicineBox cached = iterator.next();
            if (cached.id == box.id) {
                iterator.remove();
            }
        }
        boxList.add(box);
        UserSession.saveDrugBoxList(boxList, context);
    }
}
