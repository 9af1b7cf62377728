/*
 * Routes the profile's login row: with no stored user it opens the login screen, otherwise the
 * user-info screen.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.more.LoginActivity;
import com.talvotor.yxt.pe.activitys.more.UserInfoActivity;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;

class LoginClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    
    LoginClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        User user = UserSession.getUserInfo(fragment.getActivity());
        if (user == null) {
            // jump to login
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            // Both paths use request code 701, which ProfileFragment.onActivityResult matches to
            // reload the user after RESULT_OK.
            fragment.startActivityForResult(loginIntent, 701);
        } else {
            Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
            fragment.startActivityForResult(intent, 701);
        }
    }
}
