/*
 * Click handler for the header's second search button. It builds the SearchActivity intent from
 * the fragment's activity at click time and starts it through the fragment.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

/**
 * Opens search with search type 2, medical equipment.
 */
class EquipmentSearchClickListener implements View.OnClickListener {
    EquipmentSearchClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), SearchActivity.class);
        intent.putExtra("SearchType", 2);
        home.startActivity(intent);
    }
}
