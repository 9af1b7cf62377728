/*
 * Click handler for the header's fifth search button. Each tap builds a fresh SearchActivity
 * intent from the fragment's current activity and starts it through the fragment.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

/**
 * Opens search with search type 5, foods.
 */
class FoodSearchClickListener implements View.OnClickListener {
    FoodSearchClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), SearchActivity.class);
        intent.putExtra("SearchType", 5);
        home.startActivity(intent);
    }
}
