/*
 * Hosts the three main tabs in a ViewPager. Each radio button carries its fragment as a tag, and
 * its position in the tabs list is its page index. onCreate builds the views before wiring the
 * page listener and starts location tracking with the application object. onDestroy stops tracking
 * and tears down the map manager shared with the map screen. A second back press within three
 * seconds sends the exit broadcast.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.util.MapLocator;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity  implements View.OnClickListener{

    private ViewPager pager;
    private RadioButton tabMap;
    private RadioButton tabInfo;
    private RadioButton tabMine;
    private long lastBackPressTime = 0;

    /**
     * Holds the tab buttons in page order, and onClick relies on this order to turn a button into
     * a page index.
     */
    List tabs = null;

    private void initViews(){
        tabs = new ArrayList<RadioButton>();

        pager = (ViewPager) findViewById(R.id.mainPager);

        tabMap = (RadioButton) findViewById(R.id.tab_map);
        tabInfo = (RadioButton) findViewById(R.id.tab_info);
        tabMine = (RadioButton) findViewById(R.id.tab_mine);

        tabMap.setOnClickListener(this);
        tabInfo.setOnClickListener(this);
        tabMine.setOnClickListener(this);

        tabMap.setTag(new HomeFragment());
        tabInfo.setTag(new MenuFragment());
        tabMine.setTag(new ProfileFragment());

        tabs.add(tabMap);
        tabs.add(tabInfo);
        tabs.add(tabMine);

        // The pager adapter reads its pages from the tabs list, in that order.
        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    private void initPager(){
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the three tabs use this listener, so indexOf finds each of them; for example,
        // tab_info gives page 1.
        int position = tabs.indexOf(v);
        pager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initPager();

        MapLocator.startLocation((MainApplication)getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapLocator.stopLocation();

        // Clearing the shared manager lets the map screen build and initialize a fresh one the
        // next time it opens.
        if(((MainApplication)getApplication()).mapManager != null) {
            ((MainApplication)getApplication()).mapManager.destroy();
            ((MainApplication)getApplication()).mapManager = null;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long time = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press always shows the hint; a press at
            // 11500 ms after one at 10000 ms falls within 3000 ms and exits.
            if (time - lastBackPressTime > 3000) {
                lastBackPressTime = time;
                Toast.makeText(this, getString(R.string.double_press_to_exit), Toast.LENGTH_SHORT).show();
            } else {
                // 结束整个程序
                sendExitBroadcast();
            }
            // Back is always consumed, while other keys return false without reaching the
            // superclass.
            return true;
        }
        return false;
    }
}
