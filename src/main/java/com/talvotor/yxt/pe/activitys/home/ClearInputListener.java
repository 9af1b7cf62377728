package com.talvotor.yxt.pe.activitys.home;

import android.view.View;
import android.widget.EditText;

import com.talvotor.yxt.pe.R;

/**
 * Clears the previous result and queries again, but only when the input has text.
 */
class ClearInputListener implements android.view.View.OnClickListener
{
    ClearInputListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        EditText mkeyCode_input = (EditText)activity.findViewById(R.id.detailmonitor_code_input);
        String keyCode = mkeyCode_input.getText().toString();
        if(keyCode.length() > 0)
        {
            // The old result is cleared first so a stale one cannot be used by the detail or
            // search buttons while the new query runs.
            activity.scanResult = null;
            activity.startQuery();
        }
    }

    final MonitorCodeActivity activity;
}
