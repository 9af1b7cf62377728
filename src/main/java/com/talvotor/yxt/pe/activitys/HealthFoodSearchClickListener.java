package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

/**
 * Opens search with search type 4, health foods; it is attached to the third button.
 */
class HealthFoodSearchClickListener implements View.OnClickListener {
    HealthFoodSearchClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), SearchActivity.class);
        // Type 4 is health food. The intent has the same shape as in the other search listeners;
        // only this number differs.
        intent.putExtra("SearchType", 4);
        home.startActivity(intent);
    }
}
