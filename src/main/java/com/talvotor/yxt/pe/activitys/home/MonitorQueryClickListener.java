/*
 * Click handler that starts a query for the code typed into the monitor code field.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;
import android.widget.EditText;

import com.talvotor.yxt.pe.R;

class MonitorQueryClickListener implements android.view.View.OnClickListener
{
    MonitorQueryClickListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        EditText codeInput = (EditText)activity.findViewById(R.id.detailmonitor_code_input);
        String code = codeInput.getText().toString();
        // An empty field is ignored. The previous scan result is cleared before the query starts.
        if(code.length() > 0)
        {
            activity.scanResult = null;
            activity.startQuery();
        }
    }

    final MonitorCodeActivity activity;
}
