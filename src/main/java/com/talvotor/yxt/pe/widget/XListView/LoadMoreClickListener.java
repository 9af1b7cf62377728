package com.talvotor.yxt.pe.widget.XListView;

import android.view.View;

/**
 * A tap on the footer loads the next page.
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        // startLoadMore ignores the tap while loading is disabled, already running or has no
        // listener.
        listView.startLoadMore();
    }
}
