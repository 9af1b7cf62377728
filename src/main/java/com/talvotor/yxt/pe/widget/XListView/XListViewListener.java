package com.talvotor.yxt.pe.widget.XListView;

/**
 * Pull-to-refresh and load-more callbacks of XListView.
 */
public interface XListViewListener {

    /**
     * Until stopRefresh is called, later pulls are ignored.
     */
    void onRefresh();

    void onLoadMore();
}
