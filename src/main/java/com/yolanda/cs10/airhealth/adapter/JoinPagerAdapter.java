/*
 * Supplies the two pages of a join screen, with page 0 for a circle and page 1 for an expert. For
 * each page, getItem reads a stored apply code from AppPreferences. A code of 0 gives the matching
 * join fragment. Any other value gives an ApplyProgressFragment, with its flag set to true for the
 * circle page and false for the expert page.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yolanda.cs10.airhealth.fragment.ApplyProgressFragment;
import com.yolanda.cs10.airhealth.fragment.CircleJoinFragment;
import com.yolanda.cs10.airhealth.fragment.ExpertJoinFragment;
import com.yolanda.cs10.util.AppPreferences;

public class JoinPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Must stay equal to the number of cases handled in getItem.
	 */
	private final int pageCount = 2;

	public JoinPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			// 处理圈子
			int circleApplyCode = AppPreferences.getInt("circle_apply_code");
			if (circleApplyCode == 0) {
				// 可申请
				fragment = new CircleJoinFragment();
			} else {
				// 已申请
				fragment = new ApplyProgressFragment();
				((ApplyProgressFragment) fragment).setFlag(true);
			}
			break;
		case 1:
			// 处理专家
			int expertApplyCode = AppPreferences.getInt("expert_apply_code");
			if (expertApplyCode == 0) {
				// 可申请
				fragment = new ExpertJoinFragment();
			} else {
				// 已申请
				fragment = new ApplyProgressFragment();
				((ApplyProgressFragment) fragment).setFlag(false);
			}
			break;
		// Positions outside 0 and 1 return null, and getCount keeps the pager from asking for
		// them.
		default:
			break;
		}
		return fragment;
	}

}
