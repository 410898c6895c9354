package com.yolanda.cs10.common.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the dot and the title bar colour along with the bind-device help page shown.
 */
class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	final BindDeviceHelpFragment fragment;

	HelpPageChangeListener(BindDeviceHelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.adDotview.setIndex(position);
		fragment.setTitleBarColor(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
