package com.talvotor.yxt.pe.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.talvotor.yxt.pe.R;

/**
 * List whose rows hold a front view (R.id.front) and a back view (R.id.back). A horizontal swipe
 * on a row opens it: the front view is hidden and the back view shown. One row is open at a time;
 * swiping it again, closeOpenedItems() or a data change closes it. Taps on the front and back
 * views go to the SwipeListListener.
 */
public class SwipeListView extends ListView {
    /**
     * Row taps call this directly, so it must never be set to null.
     */
    SwipeListListener listener = new SwipeListListener();
    /**
     * The list position of the open row, with header rows counted. INVALID_POSITION when no row is
     * open.
     */
    private int openedPosition = INVALID_POSITION;
    /**
     * One instance is shared by all rows. The position is looked up at tap time, so recycled rows
     * report correctly.
     */
    private final View.OnClickListener frontClickListener = new SwipeRowClickListener(this, false);
    private final View.OnClickListener backClickListener = new SwipeRowClickListener(this, true);
    /**
     * The platform's minimum movement before a touch counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping = false;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(SwipeListListener listener) {
        this.listener = listener;
    }

    public void closeOpenedItems() {
        openedPosition = INVALID_POSITION;
        updateRows();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Runs after every layout, so recycled row views get the visibility that belongs to their
        // new position.
        updateRows();
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Positions may now belong to other items.
        openedPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a horizontal swipe starts, the list takes the gesture from its rows, and the row's
        // views get a cancel.
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read before trackSwipe can set it, to spot the first swiping event.
        boolean wasSwiping = swiping;
        if (trackSwipe(ev)) {
            if (!wasSwiping) {
                // The swipe starts here: the list's own scrolling and tapping are cancelled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            // Swipe events are consumed, so the list does not scroll during a swipe.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true while a horizontal swipe is under way; on its end the row where it started is
     * opened, or closed when it was the open one.
     */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // The start point decides both the direction test and which row is swiped.
                downY = ev.getY();
                // Each gesture starts as not swiping, even if the previous one ended without an
                // UP.
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A swipe must pass the slop and be more sideways than vertical. Example: with
                // slop 16, dx 20 and dy 25 the gesture stays a scroll.
                if (!swiping && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // The row is the one under the down point, not under the lift point.
                    int position = pointToPosition((int) downX, (int) downY);
                    if (position != INVALID_POSITION) {
                        // Swiping the open row again closes it. Swiping another row moves the open
                        // state there.
                        openedPosition = position == openedPosition ? INVALID_POSITION : position;
                        updateRows();
                    }
                    // Consuming the UP keeps a row tap from firing after a swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture opens nothing.
                swiping = false;
                break;
        }
        // This is false on DOWN, so a plain tap still reaches the list.
        return swiping;
    }

    /**
     * Shows the back view of the open row and the front view of every other row, and binds the
     * tap listeners.
     */
    private void updateRows() {
        // Child i sits at list position first + i, the same numbering that pointToPosition uses.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            // Rows without these ids are left alone.
            View front = row.findViewById(R.id.front);
            View back = row.findViewById(R.id.back);
            boolean open = first + i == openedPosition;
            if (front != null) {
                // Set on every pass, so recycled views always carry the listeners.
                front.setOnClickListener(frontClickListener);
                setVisible(front, !open);
            }
            if (back != null) {
                back.setOnClickListener(backClickListener);
                setVisible(back, open);
            }
        }
    }

    private static void setVisible(View view, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
