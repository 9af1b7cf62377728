package com.talvotor.yxt.pe.widget.swipelistview;

/**
 * Callbacks of SwipeListView. Every method does nothing here; subclasses override the ones they
 * need.
 */
public class SwipeListListener {

    /**
     * A no-op default. SwipeListView starts with one of these, so row taps work before a listener
     * is set.
     */
    public SwipeListListener() {
    }

    /** A row's front view was tapped. */
    public void onFrontClick(int position) {
    }

    /** A row's back view was tapped. */
    public void onBackClick(int position) {
    }

    public void onDismiss(int[] positions) {
    }

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onOpened(int position, boolean toRight) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onChoiceChanged(int position, boolean selected) {
    }

    public void onListChanged() {
    }

    public void onMove(int position, float x) {
    }
}
