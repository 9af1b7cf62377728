/*
 * One row of the home list. type selects the kind of row (0 header, 1 banner, 2 document), and
 * data holds what that row needs.
 */
package com.talvotor.yxt.pe.activitys;

class HomeItem {
    public HomeItem(HomeFragment home, int type, Object data)
    {
        this.data = null;
        this.home = home;
        this.type = 0;
        this.type = type;
        this.data = data;
    }

    public int type;
    public Object data;
    final HomeFragment home;
}
