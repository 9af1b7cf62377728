package com.talvotor.yxt.pe.widget.swipelistview;

import android.view.View;

/**
 * Tap on a row's front or back view: tells the list's listener with the row position.
 */
class SwipeRowClickListener implements View.OnClickListener {
    private final SwipeListView listView;
    private final boolean back;

    SwipeRowClickListener(SwipeListView listView, boolean back) {
        this.listView = listView;
        this.back = back;
    }

    @Override
    public void onClick(View view) {
        // Finds the row that holds the view, even a nested one. It is INVALID_POSITION when the
        // view is no longer in a row.
        int position = listView.getPositionForView(view);
        if (position == SwipeListView.INVALID_POSITION) {
            return;
        }
        if (back) {
            // The position is a list position, with header rows counted.
            listView.listener.onBackClick(position);
        } else {
            listView.listener.onFrontClick(position);
        }
    }
}
