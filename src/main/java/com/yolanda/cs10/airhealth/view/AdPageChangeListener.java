package com.yolanda.cs10.airhealth.view;

import android.support.v4.view.ViewPager;

import com.yolanda.cs10.util.ThreadUtils;

/**
 * Follows the ad pager: moves the dot to the shown page and restarts the 5 second auto-advance,
 * so a page the user swiped to stays up for the full interval.
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {

    final AdPageView adPage;

    AdPageChangeListener(AdPageView pageView) {
        adPage = pageView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        adPage.dotView.setIndex(position);
        ThreadUtils.removeMainCallbacks(adPage.turnToNext);
        ThreadUtils.postToMainDelayed(adPage.turnToNext, 5000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
