/*
 * Settings screen. On opening, the remind, push and voice-input checkboxes are set from
 * UserSession, and each gets its own change listener. A label shows the size of the YXT folder on
 * external storage. Taps on the clear-cache row go to CacheDirClickListener, which can reach the
 * private recursive delete through accessDeleteRecursively and update the label through
 * refreshCacheSize.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity
{

    private CheckBox voiceInputCheckBox;
    private TextView cacheSizeText;
    private LinearLayout clearCacheLayout;
    CheckBox remindCheckBox;
    CheckBox pushCheckBox;

    public SettingActivity()
    {
        remindCheckBox = null;
        pushCheckBox = null;
        voiceInputCheckBox = null;
        clearCacheLayout = null;
        cacheSizeText = null;
    }

    /**
     * Total bytes of a file or of every file below a directory; a missing path counts as 0. An
     * unreadable directory makes listFiles return null and counts as empty.
     */
    private long getFolderSize(File file)
    {
        long size = 0L;
        if(file.exists())
        {
            if(file.isDirectory())
            {
                File children[] = file.listFiles();
                int count = children == null ? 0 : children.length;
                int j = 0;
                while(j < count) 
                {
                    size += getFolderSize(children[j]);
                    j++;
                }
            } else
            {
                size = file.length();
            }
        }
        return size;
    }

    // Lets the listener classes of this package call the private method.
    static void accessDeleteRecursively(SettingActivity activity, File file)
    {
        activity.deleteRecursively(file);
    }

    /**
     * Deletes bottom up: each child's contents are removed before the child itself, so a directory
     * is already empty when delete is called on it. A directory passed in is kept, with only its
     * contents removed, while a plain file passed in is deleted. A missing path does nothing, and
     * an unreadable directory counts as empty.
     */
    private void deleteRecursively(File file)
    {
        if(file.exists())
            if(file.isDirectory())
            {
                File children[] = file.listFiles();
                int count = children == null ? 0 : children.length;
                for(int j = 0; j < count; j++)
                {
                    File child = children[j];
                    deleteRecursively(child);
                    child.delete();
                }

            } else
            {
                file.delete();
            }
    }

    /**
     * Updates the label only when external storage is mounted; otherwise the previous text stays.
     * The size is in MiB, bytes divided by 1048576, so 2,621,440 bytes show as 2.5MB.
     */
    final void refreshCacheSize()
    {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // The path is the external storage root, a separator and "YXT"; for example
            // "/sdcard/YXT" when the root is /sdcard.
            String cacheDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append(File.separator).append("YXT").toString();
            float megabytes = (float)getFolderSize(new File(cacheDir)) / 1048576F;
            // Rounded half up to one decimal place, so 2.46 is shown as "2.5MB".
            float rounded = (new BigDecimal(megabytes)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            cacheSizeText.setText((new StringBuilder(String.valueOf(rounded))).append("MB").toString());
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        remindCheckBox = (CheckBox)findViewById(R.id.setting_remind_checkbox);
        pushCheckBox = (CheckBox)findViewById(R.id.setting_pushmessage_checkbox);
        voiceInputCheckBox = (CheckBox)findViewById(R.id.setting_voice_input_checkbox);
        clearCacheLayout = (LinearLayout)findViewById(R.id.layout_clear_cache);
        cacheSizeText = (TextView)findViewById(R.id.text_cache_size);
        // The checked states are set before any listener is attached, so loading them fires no
        // listener.
        remindCheckBox.setChecked(UserSession.getRemindStatus(this));
        pushCheckBox.setChecked(UserSession.isBackgroundRun(this));
        voiceInputCheckBox.setChecked(UserSession.isVoiceInput());
        findViewById(R.id.interface_setting_btnBack).setOnClickListener(new SettingFinishListener(this));
        pushCheckBox.setOnCheckedChangeListener(new SettingPushListener(this));
        voiceInputCheckBox.setOnCheckedChangeListener(new SettingVoiceInputListener(this));
        remindCheckBox.setOnCheckedChangeListener(new SettingRemindListener(this));
        clearCacheLayout.setOnClickListener(new CacheDirClickListener(this));
        // Shows the size once on opening; it changes later only when refreshCacheSize is called
        // again.
        refreshCacheSize();
    }

}
