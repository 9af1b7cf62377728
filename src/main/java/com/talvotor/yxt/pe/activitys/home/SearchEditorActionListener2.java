package com.talvotor.yxt.pe.activitys.home;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

/**
 * Starts a query from the keyboard's search action or the Enter key.
 */
class SearchEditorActionListener2
    implements android.widget.TextView.OnEditorActionListener
{
    SearchEditorActionListener2(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        boolean handled = false;
        // The key event can be null for IME actions, so it is checked first; 3 is the search
        // action and 66 is the Enter key code.
        if(actionId == 3 || keyEvent != null && keyEvent.getKeyCode() == 66)
        {
            EditText mkeyCode_input = (EditText)activity.findViewById(R.id.detailmonitor_code_input);
            String keyCode = mkeyCode_input.getText().toString();
            // A hardware Enter key comes down and up; only the down starts the query.
            if(keyCode.length() > 0 && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN))
            {
                activity.scanResult = null;
                activity.startQuery();
            }
            // The event is consumed even when the input is empty, so the keyboard takes no default
            // action.
            handled = true;
        }
        return handled;
    }

    final MonitorCodeActivity activity;
}
