/*
 * Submits the typed SMS code to SMSSDK with country code 86 and the phone number; the phone loses
 * all whitespace, while the code is only trimmed at its ends.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

import cn.smssdk.SMSSDK;

class VerificationSubmitListener implements View.OnClickListener {
    final RegisterOrderActivity activity;

    VerificationSubmitListener(RegisterOrderActivity registerOrderActivity) {
        activity = registerOrderActivity;
    }

    @Override
    public void onClick(View v) {
        SMSSDK.submitVerificationCode("86", activity.phoneInput.getText().toString()
            .trim().replaceAll("\\s*", ""), activity.codeInput.getText().toString().trim());
    }
}
