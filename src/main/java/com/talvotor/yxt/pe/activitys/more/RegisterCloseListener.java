/*
 * Closes the register screen by finishing its activity when the close control is clicked.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;
import android.view.View.OnClickListener;

class RegisterCloseListener implements OnClickListener
{
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
