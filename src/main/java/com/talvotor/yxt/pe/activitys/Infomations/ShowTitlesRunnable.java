/*
 * Posted to the UI thread once the titles have loaded, so buildTabs creates its views on the
 * thread that may touch them.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

class ShowTitlesRunnable
        implements Runnable {
    final LoadTitlesRunnable task;

    ShowTitlesRunnable(LoadTitlesRunnable loadTitlesRunnable) {
        this.task = loadTitlesRunnable;
    }

    @Override
    public void run() {
        task.activity.buildTabs();
    }
}
