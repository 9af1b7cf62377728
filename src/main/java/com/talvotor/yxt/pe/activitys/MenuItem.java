/*
 * Plain holder for one menu cell: title, icon resource and target activity.
 */
package com.talvotor.yxt.pe.activitys;

public class MenuItem {
    public String title;
    public Class targetClass;
    public int iconRes;
}
