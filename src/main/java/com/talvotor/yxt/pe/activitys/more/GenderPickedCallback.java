/*
 * Shows the picked gender in the gender field and enables the upload button; unlike the birthday
 * callback it writes nothing to the user object, so the value lives only in the field.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.StringPickedListener;

class GenderPickedCallback implements StringPickedListener
{
    final GenderPickClickListener listener;

    GenderPickedCallback(GenderPickClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onGenderSet(String gender)
    {
        listener.activity.uploadButton.setEnabled(true);
        listener.activity.uploadButton.setVisibility(View.VISIBLE);
        listener.activity.genderInput.setText(gender);
    }
}
