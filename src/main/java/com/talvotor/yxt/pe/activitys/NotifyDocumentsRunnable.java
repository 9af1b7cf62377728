/*
 * Posted to the UI thread after documents are appended. It hands the grown item list back to the
 * adapter and turns pull-to-load on so further pages can be requested.
 */
package com.talvotor.yxt.pe.activitys;

class NotifyDocumentsRunnable implements Runnable {
    NotifyDocumentsRunnable(DocumentLoadTask task)
    {
        this.loader = task;
    }

    final DocumentLoadTask loader;
    public void run()
    {
        loader.home.adapter.setData(loader.home.items);
        loader.home.listView.setPullLoadEnable(true);
    }
}
