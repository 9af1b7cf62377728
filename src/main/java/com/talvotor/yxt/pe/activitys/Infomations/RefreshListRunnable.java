/*
 * Posted by LoadDocumentsTask after a non-empty page. It hands the updated rows to the adapter and
 * enables load-more, which stays off until then.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

class RefreshListRunnable implements Runnable {
    final LoadDocumentsTask task;

    RefreshListRunnable(LoadDocumentsTask loadDocumentsTask) {
        this.task = loadDocumentsTask;
    }

    @Override
    public void run() {
        task.fragment.adapter.setData(task.fragment.items);
        task.fragment.listView.setPullLoadEnable(true);
    }
}
