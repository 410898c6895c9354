package com.yolanda.cs10.airhealth.fragment;

import android.support.v4.view.ViewPager;

/**
 * Moves the circle pager's indicator dot to the page that was scrolled to.
 */
class CirclePageChangeListener implements ViewPager.OnPageChangeListener {

    final AirHealthFragment fragment;

    CirclePageChangeListener(AirHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.circleDotView.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
