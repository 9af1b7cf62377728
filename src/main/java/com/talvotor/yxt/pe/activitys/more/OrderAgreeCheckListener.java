/*
 * Enables the confirm button once the agreement box is checked; unchecking leaves it enabled
 * because only the checked case is handled.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class OrderAgreeCheckListener implements OnCheckedChangeListener
{
    final OrderExplainActivity activity;

    OrderAgreeCheckListener(OrderExplainActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            activity.confirmButton.setEnabled(true);
        }
    }
}
