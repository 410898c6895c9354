/*
 * Shows a two-page pager under a tab strip. initData fills the tabs from a string array, sets the
 * pager adapter, and adds a page-change listener so the tab indicator follows the pager. The tab
 * and pager fields are bound by ViewInject from their ids.
 */
package com.yolanda.cs10.airhealth.activity;

import android.support.v4.view.ViewPager;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.adapter.JoinPagerAdapter;
import com.yolanda.cs10.airhealth.view.DividerTabs;
import com.yolanda.cs10.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 申请入驻：圈子入驻和专家入驻两页（JoinPagerAdapter），上方 DividerTabs 跟随翻页。
 * The pages call back into this activity as their ActivityHost for the affiliate requests.
 */
public class ApplyJoinActivityNew extends BaseActivity {

    @ViewInject(id = R.id.joinTabs)
    DividerTabs joinTabs;

    @ViewInject(id = R.id.joinVp)
    ViewPager joinVp;

    @Override
    protected int getResId() {
        return R.layout.air_apply_join_activity;
    }

    @Override
    protected void initData() {
        joinTabs.init(getResources().getStringArray(R.array.air_apply_join_tabs));
        joinVp.setAdapter(new JoinPagerAdapter(getSupportFragmentManager()));
        joinVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the swipe moves from page position toward the
                // next page, so the indicator slides with the finger.
                joinTabs.resetOffsetView(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // An offset of 0 makes the indicator rest exactly on the selected tab.
                joinTabs.resetOffsetView(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public String getCaption() {
        return getString(R.string.air_apply_join_caption);
    }
}
