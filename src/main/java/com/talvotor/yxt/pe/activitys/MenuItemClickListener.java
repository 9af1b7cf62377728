/*
 * Opens a menu entry's target activity from the grid with a slide transition; an entry with no
 * target class does nothing.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    private final MenuItem item;
    final MenuAdapter adapter;

    MenuItemClickListener(MenuAdapter adapter, MenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.targetClass != null) {
            adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), item.targetClass));
            // Called right after startActivity so the slide animations replace the default
            // transition.
            adapter.fragment.getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
