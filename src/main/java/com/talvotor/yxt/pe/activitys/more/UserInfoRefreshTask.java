/*
 * UI-thread step of UserLoadTask that copies the freshly loaded user into the profile fields and
 * starts loading the avatar from its URL.
 */
package com.talvotor.yxt.pe.activitys.more;

import com.talvotor.yxt.pe.util.DateHelper;

class UserInfoRefreshTask implements Runnable
{
    final UserLoadTask task;
    
    UserInfoRefreshTask(UserLoadTask task)
    {
        this.task = task;
    }
    
    public void run()
    {
        // Requires activity.user to be non-null; UserLoadTask posts this task only in that case.
        task.activity.nickNameInput.setText(task.activity.user.FullName);
        task.activity.phoneInput.setText(task.activity.user.MobilePhoneNumber);
        // A stored phone number locks the phone field, so it can only be entered once; an empty or
        // missing number keeps it editable.
        if (task.activity.user.MobilePhoneNumber != null && task.activity.user.MobilePhoneNumber.length() > 0)
        {
            task.activity.phoneInput.setEnabled(false);
        }
        task.activity.emailInput.setText(task.activity.user.Email);
        task.activity.genderInput.setText(task.activity.user.Gender);
        task.activity.qqInput.setText(task.activity.user.QQ);
        task.activity.birthdayInput.setText(DateHelper.formatDate(task.activity.user.BOD));
        task.activity.loadAvatar(task.activity.user.ImageUrl);
    }
}
