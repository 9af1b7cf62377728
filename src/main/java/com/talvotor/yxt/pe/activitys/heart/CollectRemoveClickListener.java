/*
 * Removes a favourite when its remove button is clicked. The row leaves the adapter at once, the
 * item's addCollect flag is cleared, and RemoveCollectTask saves that cleared state to the service
 * in the background.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.View;

import com.talvotor.yxt.pe.beans.Collect;

class CollectRemoveClickListener implements View.OnClickListener
{
    CollectRemoveClickListener(final CollectAdapter adapter, final int position, final Collect collect)
    {
        this.adapter = adapter;
        this.position = position;
        this.collect = collect;
    }

    final CollectAdapter adapter;

    private final int position;

    private final Collect collect;

    public void onClick(final View view)
    {
        adapter.removeItem(position);
        adapter.notifyDataSetChanged();
        // Cleared before the task starts, so the save sends the item as no longer collected.
        collect.addCollect = false;
        new RemoveCollectTask(adapter.activity).execute(collect);
    }
}
