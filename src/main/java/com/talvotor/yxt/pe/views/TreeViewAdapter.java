package com.talvotor.yxt.pe.views;

import android.view.View;

/**
 * Adapter side of IphoneTreeView's pinned group header.
 */
public interface TreeViewAdapter {

    /**
     * 0: no header (group collapsed), 1: header pinned at the top, 2: header pushed up by the
     * next group (the group's last child is the first visible row).
     */
    int getHeaderState(int groupPosition, int childPosition);

    /**
     * Fills the header view for the group; alpha is 0-255.
     */
    void configureHeader(View header, int groupPosition, int childPosition, int alpha);

    /**
     * IphoneTreeView calls only getHeaderState and configureHeader. Group status is kept for the
     * adapter's own use.
     */
    void setGroupStatus(int groupPosition, int status);

    int getGroupStatus(int groupPosition);
}
