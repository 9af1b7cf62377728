/*
 * Posted by LoadTopDocumentsTask to hand the fragment's updated rows, now with the banner at index
 * 0, to the list adapter on the UI thread.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

class RefreshAdapterRunnable implements Runnable {
    final LoadTopDocumentsTask task;

    RefreshAdapterRunnable(LoadTopDocumentsTask loadTopDocumentsTask) {
        this.task = loadTopDocumentsTask;
    }

    @Override
    public void run() {
        task.fragment.adapter.setData(task.fragment.items);
    }
}
