/*
 * Attached to the header's first search button. Each tap builds a new SearchActivity intent from
 * the fragment's activity and starts it through the fragment.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

/**
 * Opens search with search type 1, medicines.
 */
class MedicineSearchClickListener implements View.OnClickListener {
    MedicineSearchClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), SearchActivity.class);
        intent.putExtra("SearchType", 1);
        home.startActivity(intent);
    }
}
