/*
 * Shows the about screen. On creation it inflates the layout, makes the back button finish the
 * activity through AboutUsFinishListener, and fills the version label.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.os.Bundle;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.util.DeviceInfo;

public class AboutUSActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_aboutus);
        findViewById(R.id.aboutus_btnBack).setOnClickListener(new AboutUsFinishListener(this));
        TextView versionText = (TextView)findViewById(R.id.aboutus_version);
        String version = DeviceInfo.getInstance(this).getAppVersion();
        // The label is the about_version string followed directly by the version from DeviceInfo,
        // with no separator, so any spacing must come from that string.
        versionText.setText((new StringBuilder(String.valueOf(getString(R.string.about_version)))).append(version).toString());
    }
}
