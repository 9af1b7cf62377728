/*
 * Scroll callback installed by XListView's constructor; it calls startLoadMore whenever the last
 * row is on screen.
 */
package com.talvotor.yxt.pe.widget.XListView;

import android.widget.AbsListView;

/**
 * Loads the next page once the last row (the footer) comes into view.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final XListView listView;

    LoadMoreScrollListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is the last row: rows 8 to 11 of 12 give 8 + 4 = 12, so it is showing; a call
        // with no visible rows is ignored.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listView.startLoadMore();
        }
    }
}
