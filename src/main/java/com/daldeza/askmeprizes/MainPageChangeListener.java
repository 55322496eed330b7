/*
 * Logs each page the ViewPager selects as an analytics event named after the page's title.
 */
package com.daldeza.askmeprizes;

import android.support.v4.view.ViewPager;

/** Logs the tab shown. */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
        // String.valueOf turns a null title into the event name "null".
        com.b.a.AnalyticsAgent.logEvent(String.valueOf(viewPager.getAdapter().getPageTitle(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
