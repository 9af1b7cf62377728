/*
 * Edits one medication reminder, either new or existing. onCreate reads "alarm_id": -1 starts a
 * fresh Alarm, any other id is loaded through AlarmHelper, and the screen closes if none is found;
 * populateForm then copies the alarm into the views and installs the listeners. Dose times live in
 * the times list while editing and in alarm.timeStr as a comma-separated string, which
 * updateTimesText rebuilds and showTimesDialog parses back. Saving and deleting write the local
 * alarm store and sync the alarm on a background thread.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.activitys.heart.remind.AlarmHelper;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.widget.dialog.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SetDrugsRemindActivity extends BaseActivity {
    private TextView titleText = null;
    private EditText usernameEdit = null;
    private EditText drugNameEdit = null;
    private EditText remarkEdit = null;
    private Spinner daysSpinner = null;
    private ImageView backView = null;
    private Button dateButton = null;
    private Button timesButton = null;
    private Button ringtoneButton = null;
    private Button saveButton = null;
    private Button deleteButton = null;
    private CheckBox vibrateCheck = null;
    Alarm alarm = null;
    /**
     * Reused by updateDateText to split startDay into year, month and day.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Dose times being edited, for example ["08:00", "20:00"]. The field is reassigned, not just
     * cleared, whenever timeStr is parsed.
     */
    List<String> times = new ArrayList();

    /**
     * A null URI shows a fixed text label instead of a ringtone title. Nothing happens while the
     * ringtone button is not yet bound.
     */
    private void updateRingtone(Uri uri) {
        if (this.ringtoneButton != null) {
            if (uri != null) {
                this.ringtoneButton.setText(RingtoneManager.getRingtone(this,
                    uri).getTitle(this));
            } else {
                this.ringtoneButton.setText("静音");
            }
        }
    }

    /**
     * Requires a user name and a drug name, checked in that order. Only the first blank one is
     * toasted, and the remark may be empty.
     */
    boolean validateInput(Context ctx) {
        if (usernameEdit.getText().toString().trim().length() < 1) {
            Toast.makeText(ctx, getString(R.string.remind_user_empty),
                Toast.LENGTH_LONG).show();
        } else if (drugNameEdit.getText().toString().trim().length() < 1) {
            Toast.makeText(ctx, getString(R.string.remind_drug_empty),
                Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Must run after onCreate has bound the views and set alarm, since every step reads one of
     * them.
     */
    private void populateForm() {
        if (alarm.username != null) {
            usernameEdit.setText(alarm.username);
        }
        if (alarm.drugname != null) {
            drugNameEdit.setText(alarm.drugname);
        }
        if (alarm.remark != null) {
            remarkEdit.setText(alarm.remark);
        }
        updateRingtone(Uri.parse(alarm.alert));
        vibrateCheck.setChecked(alarm.vibrate);
        backView.setOnClickListener(new CloseSetDrugsClickListener(this));
        // The done button saves the reminder; the delete button removes it and closes the screen.
        saveButton.setOnClickListener(new SaveRemindClickListener(this));
        deleteButton.setOnClickListener(new CancelRemindClickListener(this));
        // The day options come from one string resource split on a separator resource, and
        // alarm.daysOfTime is used directly as the index into these options.
        List<String> content = Arrays.asList(getString(R.string.remind_days_options)
            .split(getString(R.string.remind_days_separator)));
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter(this,
            android.R.layout.simple_spinner_item, content);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daysSpinner.setAdapter(spinnerAdapter);
        daysSpinner.setSelection(alarm.daysOfTime);
        daysSpinner.setOnItemSelectedListener(new DaysOfTimeSelectListener(
            this));
        timesButton.setOnClickListener(new RepeatOptionClickListener(this));
        ringtoneButton.setOnClickListener(new RingtoneClickListener(this));
        dateButton.setOnClickListener(new StartDayClickListener(this));
        if (alarm.timeStr != null && alarm.timeStr.length() > 0) {
            // Arrays.asList returns a fixed-size list, so the parsed times are copied into a
            // resizable ArrayList.
            content = Arrays.asList(alarm.timeStr.split(","));
            if (content != null) {
                times = new ArrayList(content);
            }
        }
        // Rebuilding timeStr from times also sets the count label, and updateDateText fills in
        // today when no start day is stored.
        updateTimesText();
        updateDateText();
    }

    /**
     * Marks the alarm deleted with a fresh change time and syncs that state in the background,
     * then removes the alarm from the local store by id.
     */
    final void deleteAlarm() {
        alarm.IsDelete = true;
        alarm.ChangedTime = System.currentTimeMillis();
        syncAlarm(alarm, this);
        AlarmHelper.deleteAlarm(this, alarm.id);
    }

    /**
     * Copies the form into the alarm and stamps the change time; vibrate ends up as the checkbox
     * state. An alarm whose id is -1 is inserted through AlarmHelper and any other is updated,
     * after which the same object is synced on a background thread.
     */
    final void saveAlarm() {
        alarm.enabled = true;
        alarm.vibrate = true;
        alarm.username = usernameEdit.getText().toString().trim();
        alarm.drugname = drugNameEdit.getText().toString().trim();
        alarm.remark = remarkEdit.getText().toString().trim();
        alarm.vibrate = vibrateCheck.isChecked();
        alarm.ChangedTime = System.currentTimeMillis();
        if (alarm.id == -1) {
            AlarmHelper.addAlarm(this, alarm);
        } else {
            AlarmHelper.updateAlarm(this, alarm);
        }
        syncAlarm(alarm, this);
    }

    /**
     * Joins times with commas into alarm.timeStr and shows the count. For example, ["08:00",
     * "12:00", "20:00"] gives "08:00,12:00,20:00" and a label of 3 followed by the times string,
     * while an empty list gives an empty timeStr and 0.
     */
    final void updateTimesText() {
        if (times != null) {
            alarm.timeStr = "";
            int count = times.size();
            for (int i = 0; i < count; i++) {
                alarm.timeStr = new StringBuilder(String
                    .valueOf(alarm.timeStr)).append(
                    this.times.get(i)).toString();
                if (i + 1 < count) {
                    alarm.timeStr = new StringBuilder(String
                        .valueOf(alarm.timeStr))
                        .append(",").toString();
                }
            }
            timesButton
                .setText(new StringBuilder(String.valueOf(count))
                    .append(getString(R.string.times)).toString());
        }
    }

    final void updateDateText() {
        // A start day of 0 means none is stored yet, so the current time is taken and kept on the
        // alarm.
        if (alarm.startDay == 0) {
            alarm.startDay = System.currentTimeMillis();
        }
        calendar.setTimeInMillis(alarm.startDay);
        // Calendar.MONTH counts from 0, so one is added to show January as 1.
        dateButton.setText(String.format(getString(R.string.remind_start_day_format),
            new Object[] { Integer.valueOf(calendar.get(Calendar.YEAR)),
                Integer.valueOf(calendar.get(Calendar.MONTH) + 1),
                Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) }));
    }

    /**
     * Rebuilds times from alarm.timeStr before showing the dialog, so edits left in the list by an
     * earlier cancelled dialog are discarded. The list adapter is built after that reassignment,
     * so the adapter and the times field share one list.
     */
    final void showTimesDialog() {
        times.clear();
        if (alarm.timeStr != null && alarm.timeStr.length() > 0) {
            List<String> list = Arrays.asList(alarm.timeStr.split(","));
            if (list != null) {
                times = new ArrayList(list);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_remind_times,
            null);
        TextView countText = (TextView) view.findViewById(R.id.remind_dialog_times);
        ImageButton minusButton = (ImageButton) view.findViewById(R.id.remind_dialog_minus);
        ImageButton plusButton = (ImageButton) view.findViewById(R.id.remind_dialog_plus);
        ListView timeList = (ListView) view.findViewById(R.id.remind_dialog_list);
        timeList.setAdapter(new ArrayAdapter(this, R.layout.drugs_time_item,
            this.times));
        countText.setText(new StringBuilder(String.valueOf(timeList.getCount()))
            .append(getString(R.string.times)).toString());
        timeList.setOnItemClickListener(new DrugTimeItemClickListener(this,
            timeList, countText));
        minusButton.setOnClickListener(new RemoveDrugTimeClickListener(this,
            timeList, countText));
        plusButton.setOnClickListener(new AddDrugTimeClickListener(this, timeList,
            countText));
        AlertDialog.Builder builder = new ConfirmDialogBuilder(this);
        builder.setTitle(getString(R.string.remind_times_title));
        builder.setView(view);
        // Cancel has no listener, so it only closes the dialog and leaves alarm.timeStr as it was.
        builder.setNegativeButton(getString(R.string.btn_cancel),
            null);
        builder.setPositiveButton(getString(R.string.btn_ok),
            new SetDrugsDialogClickListener(this));
        builder.show();
    }

    /**
     * Each call runs SaveAlarmTask on a new thread and returns without waiting.
     */
    public void syncAlarm(Alarm alarm, Context context) {
        new Thread(new SaveAlarmTask(this, context, alarm)).start();
    }

    /**
     * Reads the cached reminder list, drops every entry with this alarm's id and appends the
     * alarm, so the list then holds exactly one entry for that id, placed last. A missing list
     * starts empty.
     */
    public void saveAlarmToCache(Alarm alarm, Context context) {
        List<Alarm> alarms = UserSession.getRemindList(context);
        if (alarms == null) {
            alarms = new ArrayList();
        }
        Iterator<Alarm> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == alarm.id) {
                iterator.remove();
            }
        }
        alarms.add(alarm);
        UserSession.saveRemindList(alarms, context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        Intent data) {
        // Request code 0 carries a picked ringtone: its URI is stored as a string on the alarm and
        // the button label is refreshed. If the result holds no URI, the exception from toString
        // is swallowed and the previous alert stays.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    this.alarm.alert = ((Uri) data
                        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI))
                        .toString();
                    updateRingtone(Uri.parse(alarm.alert));
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 701 && resultCode != RESULT_OK) {
            try {
                finish();
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_adddrugsremind);
        this.titleText = (TextView) findViewById(R.id.adddrugsremind_title);
        this.backView = (ImageView) findViewById(R.id.adddrugsremind_btnBack);
        this.usernameEdit = (EditText) findViewById(R.id.remind_name);
        this.drugNameEdit = (EditText) findViewById(R.id.remind_drug_name);
        this.remarkEdit = (EditText) findViewById(R.id.remind_remark);
        this.daysSpinner = (Spinner) findViewById(R.id.remind_drug_repeat_day);
        this.dateButton = (Button) findViewById(R.id.remind_drug_repeat_startDay);
        this.timesButton = (Button) findViewById(R.id.remind_drug_repeat_time);
        this.ringtoneButton = (Button) findViewById(R.id.remind_drug_repeat_alert);
        this.saveButton = (Button) findViewById(R.id.adddrugsremind_btn_finish);
        this.deleteButton = (Button) findViewById(R.id.remind_drug_del);
        this.vibrateCheck = (CheckBox) findViewById(R.id.item_drug_remind_vibrate);
        int id = getIntent().getIntExtra("alarm_id", -1);
        if (id == -1) {
            this.alarm = new Alarm();
            this.titleText.setText(getString(R.string.remind_add_title));
        } else {
            this.titleText.setText(getString(R.string.menu_remind));
            this.alarm = AlarmHelper.queryAlarm(this.getContentResolver(), id);
            // Returning here skips populateForm, which would otherwise read fields of a null
            // alarm.
            if (this.alarm == null) {
                finish();
                return;
            }
        }
        populateForm();
    }
}
