package com.talvotor.yxt.pe.activitys.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

/**
 * Starts a query from the keyboard's search action or the Enter key.
 */
class MonitorCodeEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    MonitorCodeEditorActionListener(MonitorCodeActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns true for the search action or Enter even when no query starts; other actions return
     * false and get default handling.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        boolean handled = false;
        // The key event can be null for IME actions, so it is checked first.
        if(actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            // Reads the input by id rather than through textView.
            EditText codeInput = (EditText)activity.findViewById(R.id.detailmonitor_code_input);
            String code = codeInput.getText().toString();
            // A hardware Enter key comes down and up; only the down starts the query.
            if(code.length() > 0 && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN))
            {
                // Cleared before the query so the detail and search buttons cannot use the old
                // result while it runs.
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
