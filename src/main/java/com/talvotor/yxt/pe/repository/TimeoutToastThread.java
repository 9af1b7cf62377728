/*
 * Started by HttpConnector.request on SocketTimeoutException; shows the timeout toast on a freshly
 * prepared Looper, and loop() returns once showUntilQuit quits it 3500 ms later, ending the
 * thread.
 */
package com.talvotor.yxt.pe.repository;

import android.os.Looper;
import android.widget.Toast;

import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.R;

class TimeoutToastThread extends Thread {
    final HttpConnector connector;

    TimeoutToastThread(HttpConnector connector) {
        super();
        this.connector = connector;
    }

    @Override
    public void run() {
        Looper.prepare();
        connector.showUntilQuit(Toast.makeText(MainApplication.getInstance(), MainApplication.getInstance()
            .getString(R.string.toastTimeout), Toast.LENGTH_LONG));
        Looper.loop();
    }
}
