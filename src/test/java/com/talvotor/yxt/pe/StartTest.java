package com.talvotor.yxt.pe;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talvotor.yxt.pe.activitys.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the launcher through the splash to the home screen with the stand-in's news. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    @Test
    public void splashLeadsToHomeWithNews() {
        MainActivity main = TestHost.launch();
        View pager = main.findViewById(R.id.mainPager);
        // The news arrives over a background request, so the pager's texts are polled until the
        // headline shows rather than checked once.
        TestHost.waitUntil(() -> TestHost.texts(pager).contains("春季过敏高发，专家提醒合理用药"));
    }
}
