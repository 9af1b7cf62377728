/*
 * Handles swipe-list events on the favourites screen. Dismissed rows are removed from the
 * activity's adapter by position, a back click closes any opened rows, and a front click opens the
 * detail view of the item at that position. The remaining callbacks are empty, so those events
 * change nothing here.
 */
package com.talvotor.yxt.pe.activitys.heart;

import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.widget.swipelistview.SwipeListListener;

class CollectSwipeListener extends SwipeListListener
{
    CollectSwipeListener(final MyCollectActivity activity)
    {
        this.activity = activity;
    }

    final MyCollectActivity activity;

    @Override
    public void onDismiss(final int[] ids)
    {
        // Positions are removed one at a time, in the order the array gives them.
        for (int position : ids) {
            activity.adapter.removeItem(position);
        }
    }

    @Override
    public void onBackClick(final int count)
    {
        activity.collectList.closeOpenedItems();
    }

    @Override
    public void onFrontClick(final int position)
    {
        // The item is read from the adapter's current data, so the position must refer to that
        // data.
        final Collect collect = (Collect) activity.adapter.getItem(position);
        activity.openDetail(collect);
    }

    @Override
    public void onStartOpen(final int position, final int windowBottom, final boolean checked)
    {
    }

    @Override
    public void onOpened(final int position, final boolean selected)
    {
    }

    @Override
    public void onClosed(final int position, final boolean selected)
    {
    }

    @Override
    public void onChoiceChanged(final int position, final boolean selected)
    {
    }

    @Override
    public void onListChanged()
    {
    }

    @Override
    public void onMove(final int position, final float x)
    {
    }
}
