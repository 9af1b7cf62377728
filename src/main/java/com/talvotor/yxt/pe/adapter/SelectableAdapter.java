/*
 * Base adapter with public flags for checkable mode and checked state.
 */
package com.talvotor.yxt.pe.adapter;

import android.widget.BaseAdapter;

public abstract class SelectableAdapter extends BaseAdapter{

    public boolean checkable = false;
    public boolean checked = false;
}
