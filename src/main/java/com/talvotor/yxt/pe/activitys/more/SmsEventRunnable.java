/*
 * Handles one SMSSDK event on the UI thread for the RegisterOrderActivity behind its
 * RegisterEventHandler. With result -1 it routes by event: 1 passes the country list to the
 * zone-rule step, 3 goes on to registration, and 2 starts the code-sent countdown. With any other
 * result, event 3 shows the code-error toast. Every other event treats data as a Throwable and
 * shows the JSON "detail" of its message, or the generic request-failed toast when there is none.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvotor.yxt.pe.R;

class SmsEventRunnable
    implements Runnable
{

    final RegisterEventHandler owner;
    private final Object data;
    private final int event;
    private final int result;

    SmsEventRunnable(RegisterEventHandler registereventhandler, int result, int event, Object data)
    {
        owner = registereventhandler;
        this.result = result;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run()
    {
        JSONObject errorJson;
        if(result == -1)
        {
            if(event == 1)
            {
                // For event 1, data is cast to an ArrayList of maps holding "zone" and "rule".
                ArrayList countries = (ArrayList)data;
                RegisterOrderActivity.accessZoneRulesLoaded(owner.activity, countries);
            } else
            if(event == 3)
                RegisterOrderActivity.accessVerificationSubmitted(owner.activity, result, data);
            else
            if(event == 2)
                owner.activity.onCodeSent(result, data);
        } else
        if(event == 3)
        {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.sms_code_error), Toast.LENGTH_SHORT).show();
        } else
        {
            ((Throwable)data).printStackTrace();
            Throwable throwable = (Throwable)data;
            try
            {
                // A message that is not JSON, or none (read as "null"), falls through to the generic
                // toast.
                errorJson = new JSONObject(String.valueOf(throwable.getMessage()));
                errorJson.optInt("status");
                String detail = errorJson.optString("detail");
                // An empty or missing detail falls through to the generic toast, the same as a
                // message that fails to parse; a message like {"detail":"too frequent"} shows "too
                // frequent".
                if(!TextUtils.isEmpty(detail))
                {
                    Toast.makeText(owner.activity, detail, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            Toast.makeText(owner.activity, owner.activity.getString(R.string.sms_request_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
