/*
 * Hosts the information section: a scrollable strip of category tabs above a ViewPager with one
 * InfomationListFragment per category. onCreate wires the views and starts loadTitles, whose
 * background thread fills titles and then calls buildTabs on the UI thread. buildTabs creates the
 * tab views and the fragments, or shows the error view if no titles came back. Tab clicks and page
 * swipes both end in selectTab, which highlights the tab, scrolls it into view and moves the
 * pager, so the strip and the pager stay in step. The back button and the back key both return to
 * MainActivity.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.beans.InfomationsTitle;

import java.util.ArrayList;
import java.util.List;

public class InfomationMainActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;
    LinearLayout listContainer;
    /**
     * One TextView per title, in title order; index i is both tab i and page i.
     */
    private ArrayList tabViews;
    private TitlePagerAdapter pagerAdapter;
    /**
     * One fragment per title, in title order; TitlePagerAdapter reads this list, and a null list
     * means no pages.
     */
    ArrayList fragments;
    /**
     * Written by the loader thread, then read on the UI thread in buildTabs.
     */
    List titles;
    View errorView = null;
    private LayoutInflater inflater = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomations);
        listContainer = (LinearLayout) this.findViewById(R.id.listContainer);
        tabContainer = (LinearLayout) this.findViewById(R.id.tabContainer);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        tabScroll = (HorizontalScrollView) this.findViewById(R.id.tabScroll);
        View backView = findViewById(R.id.backButton);
        backView.setOnClickListener(new BackClickListener(this));
        pagerAdapter = new TitlePagerAdapter(this, this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        inflater = LayoutInflater.from(this);
        // The error view is added beside the list container in the same parent and starts hidden
        // (the layout's root is gone), so it shows only when no titles load.
        errorView = inflater.inflate(R.layout.listview_empty, null);
        ViewGroup layout = (ViewGroup) (listContainer.getParent());
        layout.addView(errorView);
        loadTitles();
    }

    private void showErrorView() {
        listContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        Button retryButton = (Button) errorView.findViewById(R.id.retryButton);
        // The retry listener is set each time the error view shows; RetryClickListener hides the
        // view again and reloads the titles.
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    final void buildTabs() {
        if (titles == null || titles.size() <= 0) {
            showErrorView();
            return;
        }
        tabViews = new ArrayList();
        // Each tab gets a fifth of the screen width, so five tabs fill the strip and any more
        // scroll; for example, a 1080-pixel screen gives 216-pixel tabs.
        int tabWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        tabWidth = tabWidth / 5;
        for (int i = 0; i < titles.size(); ++i) {
            InfomationsTitle item = (InfomationsTitle) titles.get(i);
            TextView tabView = new TextView(this);
            tabView.setText(item.Name);
            tabView.setTextSize(17.0f);
            tabView.setTextColor(Color.WHITE);
            tabView.setWidth(tabWidth);
            tabView.setGravity(Gravity.CENTER);
            // The view ID is the tab index, which onClick passes straight to selectTab.
            tabView.setId(i);
            tabView.setOnClickListener(this);
            tabView.setPadding(10, 10, 10, 10);
            tabViews.add(tabView);
            View div = new View(this);
            LinearLayout.LayoutParams divLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            divLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            // The divider is 35 pixels tall and centred, and it is added only between tabs, not
            // after the last one.
            divLayoutParams.height = 35;
            divLayoutParams.gravity = Gravity.CENTER;
            div.setLayoutParams(divLayoutParams);
            div.setBackgroundColor(Color.GRAY);
            tabContainer.addView(tabView);
            if (i != titles.size() - 1) {
                tabContainer.addView(div);
            }
        }
        // Highlights the first tab, then creates the pages and tells the pager adapter about them.
        selectTab(0);
        buildFragments();
    }

    @SuppressWarnings("unchecked")
    final void loadTitles() {
        // The title request runs off the UI thread; LoadTitlesRunnable posts the tab build back to
        // the UI thread when it finishes.
        new Thread(new LoadTitlesRunnable(this)).start();
    }


    public void selectTab(int tabIndex) {
        if (titles == null && titles.size() <= 0) {
            return;
        }
        for (int i = 0; i < titles.size(); ++i) {
            if (tabIndex == i) {
                ((TextView) tabViews.get(tabIndex)).setTextColor(Color.parseColor("#0e4e86"));
                ((TextView) tabViews.get(tabIndex)).setBackgroundResource(R.drawable.white_round);
                // From the fourth tab on, the strip scrolls to the tab width times the index minus
                // 180; for example, 216-pixel tabs and index 4 give 4×216−180 = 684. The first
                // three tabs scroll the strip back to 0.
                if (i > 2) {
                    tabScroll.smoothScrollTo(((TextView) tabViews.get(i)).getWidth() * i - 180, 0);
                } else {
                    tabScroll.smoothScrollTo(0, 0);
                }
                // When this changes the page, TabPageChangeListener calls selectTab again with the
                // same index, which repeats the same highlighting.
                viewPager.setCurrentItem(i);
            } else {
                ((TextView) tabViews.get(i)).setTextColor(Color.WHITE);
                ((TextView) tabViews.get(i)).setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void backToMain() {
        // Opens MainActivity, then finishes this activity so it leaves the back stack.
        Intent mainActivity = new Intent();
        mainActivity.setClass(this, MainActivity.class);
        this.startActivity(mainActivity);
        this.finish();
    }

    @SuppressWarnings("unchecked")
    void buildFragments() {
        if (titles == null || titles.size() <= 0) {
            return;
        }
        this.fragments = new ArrayList();
        for (InfomationsTitle title : (List<InfomationsTitle>) titles) {
            InfomationListFragment fragment = new InfomationListFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads its category ID from this argument in its own onCreate.
            bundle.putInt(InfomationListFragment.CONST_TITLE_ID, title.ID);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        if (pagerAdapter != null) {
            // Tells the pager that getCount now returns the new fragment count.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        this.selectTab(v.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here and goes to MainActivity like the back button; other
            // keys keep their default handling.
            backToMain();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
