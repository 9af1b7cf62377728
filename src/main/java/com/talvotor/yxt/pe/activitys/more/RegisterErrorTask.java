package com.talvotor.yxt.pe.activitys.more;

import android.widget.Toast;

import com.talvotor.yxt.pe.beans.RegisterException;

class RegisterErrorTask implements Runnable {
    private final RegisterException exception;
    final RegisterTask2 task;

    RegisterErrorTask(RegisterTask2 registerTask2, RegisterException paramRegisterException) {
        task = registerTask2;
        exception = paramRegisterException;

    }

    @Override
    public void run() {
        Toast.makeText(task.activity, exception.message, Toast.LENGTH_SHORT).show();
    }
}
