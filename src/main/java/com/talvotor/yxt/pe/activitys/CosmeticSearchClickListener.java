package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.home.SearchActivity;

/**
 * Opens search with search type 3, cosmetics; it is attached to the fourth button.
 */
class CosmeticSearchClickListener implements View.OnClickListener {
    CosmeticSearchClickListener(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), SearchActivity.class);
        // "SearchType" picks the category: 1 medicine, 2 equipment, 3 cosmetics, 4 health food, 5
        // food.
        intent.putExtra("SearchType", 3);
        home.startActivity(intent);
    }
}
