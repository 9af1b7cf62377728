/*
 * One row of the information list: type 1 carries the banner's document list and type 2 a single
 * Document, as ItemAdapter reads them.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

class ListItem {
    final InfomationListFragment fragment;
    public int type = 0;
    public Object payload = null;

    public ListItem(InfomationListFragment infomationListFragment, int type, Object payload) {
        this.fragment = infomationListFragment;
        this.type = type;
        this.payload = payload;
    }
}
