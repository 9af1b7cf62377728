/*
 * Requests an SMS verification code for the typed phone under country code 86, or first asks
 * SMSSDK for supported countries when zoneRules is null or empty.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.view.View;

import cn.smssdk.SMSSDK;

class RequestCodeClickListener implements View.OnClickListener {
    final RegisterOrderActivity activity;

    RequestCodeClickListener(RegisterOrderActivity registerOrderActivity) {
        activity = registerOrderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.codeInput.setText("");
        // 已获取国家列表时直接请求验证码，否则先获取支持的国家
        if (activity.zoneRules != null && activity.zoneRules.size() > 0) {
            // All whitespace is removed, so "12 34 56" is sent as "123456".
            String phone = activity.phoneInput.getText().toString().trim()
                    .replaceAll("\\s*", "");
            RegisterOrderActivity.accessRequestVerificationCode(activity, phone, "86");//中国 86
        } else {
            SMSSDK.getSupportedCountries();
        }
    }
}
