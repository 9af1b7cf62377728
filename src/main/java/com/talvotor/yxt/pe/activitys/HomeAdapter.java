/*
 * Turns each HomeItem into a row view according to its type: 0 builds the search header, 1 builds
 * the banner pager from the item's document list, and 2 builds a single document row. Every call
 * builds a new view through HomeFragment, so convertView is returned only for a type outside 0 to
 * 2.
 */
package com.talvotor.yxt.pe.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotor.yxt.pe.adapter.BaseListAdapter;
import com.talvotor.yxt.pe.beans.Document;

import java.util.List;

class HomeAdapter extends BaseListAdapter {
    HomeAdapter(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The inflater is normally set in onCreate. This fills it in if it is still null, because
        // every create method uses it.
        if (home.inflater == null)
            home.inflater = LayoutInflater.from(home.getActivity());
        HomeItem item = (HomeItem)getItem(position);
        if (item.type == 0)
        {
            view = home.createHeaderView();
        }else if (item.type == 1)
        {
            // Rebuilding the banner also replaces home.autoScrollHandler and restarts the 5 s
            // countdown.
            view = home.createBannerView((List)item.data);
        }else if (item.type == 2)
        {
            view = home.createDocumentView((Document)item.data);
        }
        return view;
    }
}
