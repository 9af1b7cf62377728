/*
 * Binds MenuFragment's items list to the menu grid, one MenuItemView per entry, with the list
 * position doubling as the item id.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvotor.yxt.pe.R;

class MenuAdapter extends BaseAdapter {
    final MenuFragment fragment;

    // Constructor
    MenuAdapter(MenuFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getCount() {
        return fragment.items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast to MenuItemView, which holds because this adapter only ever
        // creates that type.
        MenuItemView view = (MenuItemView) convertView;
        MenuItem menuItem = (MenuItem) fragment.items.get(position);
        
        if(view == null) {
            view = new MenuItemView(fragment.getActivity());
        }

        if (menuItem != null) {
            view.setImageDrawable(menuItem.iconRes);
            view.setText(menuItem.title);
            view.setTextColor(fragment.getResources().getColor(R.color.menu_item_text));
            // The size is in sp, since MenuItemView.setTextSize applies COMPLEX_UNIT_SP.
            view.setTextSize(16);
            // A fresh listener is attached on every bind, so a recycled view launches the item it
            // now shows rather than its previous one.
            view.setOnClickListener( new MenuItemClickListener(this, menuItem) );
            // Schedules a redraw of the cell one second later.
            view.postInvalidateDelayed(1000);
        }

        return view;
    }
}
