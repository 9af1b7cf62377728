/*
 * Posted to the UI thread after the banner row is placed in the item list. It only hands that list
 * back to the adapter so the banner gets shown.
 */
package com.talvotor.yxt.pe.activitys;

class NotifyRecommendRunnable implements Runnable {

    NotifyRecommendRunnable(RecommendLoadTask task)
    {
        this.loader = task;
    }

    final RecommendLoadTask loader;
    public void run()
    {
        loader.home.adapter.setData(loader.home.items);
    }
}
