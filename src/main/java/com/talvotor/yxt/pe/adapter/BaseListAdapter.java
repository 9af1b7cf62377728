package com.talvotor.yxt.pe.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a backing List; subclasses build the rows in getView. Every change below
 * notifies the list itself.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    /**
     * Raw List, so getItem returns untyped elements and subclasses cast them.
     */
    protected List items = new ArrayList();

    public BaseListAdapter() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an item before it is removed.
        return position;
    }

    /**
     * Keeps the given list itself (not a copy), so callers may add to it and call this again.
     */
    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        // Appends to the list given to setData, so the caller's list grows too.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // On a raw List, remove(int) removes by index; position must be in range or it throws.
        items.remove(position);
        notifyDataSetChanged();
    }
}
