package com.talvotor.yxt.pe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps the header of the group at the top pinned while its children
 * scroll. The header's content and state come from the adapter, which must be a TreeViewAdapter.
 */
public class IphoneTreeView extends ExpandableListView {
    private View headerView;

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pinned header needs a header view, laid-out rows and a TreeViewAdapter. Without them
        // only the list is drawn.
        if (headerView == null || getChildCount() == 0 || !(getExpandableListAdapter() instanceof TreeViewAdapter)) {
            return;
        }
        // This is the packed position of the first visible row. Its group is negative for list
        // header rows.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0) {
            return;
        }
        TreeViewAdapter adapter = (TreeViewAdapter) getExpandableListAdapter();
        int state = adapter.getHeaderState(group, child);
        if (state == 0) {
            return;
        }
        // Alpha is always 255. In state 2 the header is pushed up, not faded.
        adapter.configureHeader(headerView, group, child, 255);
        // Width is fixed to the list's width. Height is whatever the header wants.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = headerView.getMeasuredHeight();
        int top = 0;
        // At the group's last child the header moves up with that row.
        if (state == 2 && getChildAt(0).getBottom() < height) {
            // Example: with an 80 px header and a row bottom at 30, top is -50, so 30 px of header
            // remain visible.
            top = getChildAt(0).getBottom() - height;
        }
        // The offset is applied to the canvas, not to the layout. save/restore keeps that
        // translation out of later drawing.
        headerView.layout(0, 0, getWidth(), height);
        canvas.save();
        canvas.translate(0, top);
        headerView.draw(canvas);
        canvas.restore();
    }
}
