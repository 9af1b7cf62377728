package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.widget.TextView;

import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.util.DeviceInfo;

/**
 * Shows the app version under a fixed label; the close control only finishes the screen.
 */
public class AboutUSActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030000);
        findViewById(0x7f0a0012).setOnClickListener(new AboutUsFinishListener(this));
        TextView textview = (TextView)findViewById(0x7f0a0013);
        String version = DeviceInfo.getInstance(this).getAppVersion();
        // The label is the string resource followed directly by the version with no separator, so
        // any spacing must live in the resource text.
        textview.setText((new StringBuilder(String.valueOf(getString(0x7f0b0052)))).append(version).toString());
    }
}
