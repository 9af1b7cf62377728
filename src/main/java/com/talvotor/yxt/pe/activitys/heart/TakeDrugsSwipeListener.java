/*
 * Acts on swipe-list events on the alarm screen only through onBackClick, which closes any opened
 * rows in the activity's alarm list. Every other callback, including front clicks and dismissals,
 * is empty, so those gestures change no data here.
 */
package com.talvotor.yxt.pe.activitys.heart;

import com.talvotor.yxt.pe.widget.swipelistview.SwipeListListener;

class TakeDrugsSwipeListener extends SwipeListListener
{
    TakeDrugsSwipeListener(final TakeDrugsRemindActivity activity)
    {
        this.activity = activity;
    }

    final TakeDrugsRemindActivity activity;

    @Override
    public void onDismiss(final int[] ids)
    {
    }

    @Override
    public void onBackClick(final int count)
    {
        // Closes all opened rows, not only the one clicked; the count argument is not used.
        activity.alarmList.closeOpenedItems();
    }

    @Override
    public void onFrontClick(final int position)
    {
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
