/*
 * Lets the user choose which screen the app opens on, measurement or the airhealth section, and
 * saves the choice through AppPreferences. initData colours the four icons with the theme colour
 * and shows the check mark for the saved choice. Each row tap saves its flag and moves the check
 * mark, so only one mark is visible at a time.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.util.AppPreferences;

import net.tsz.afinal.annotation.view.ViewInject;

public class SystemSetAppHomePageFragment extends BaseFragment {

	/**
	 * These values are what AppPreferences stores for the home page; measurement is 0.
	 */
	public static final int FLAG_APP_HOME_PAGE_AIRHEALTH = 1;
	public static final int FLAG_APP_HOME_PAGE_MEASURE = 0;

	@ViewInject(click = "onClickAirhealthFly", id = R.id.airhealthFly)
	FrameLayout airhealthFly;
	@ViewInject(id = R.id.airhealthIv)
	ImageView airhealthIv;
	@ViewInject(id = R.id.chooseAirhealthIv)
	ImageView chooseAirhealthIv;
	@ViewInject(id = R.id.chooseMeasureIv)
	ImageView chooseMeasureIv;
	@ViewInject(click = "onClickMeasureFly", id = R.id.measureFly)
	FrameLayout measureFly;
	@ViewInject(id = R.id.measureIv)
	ImageView measureIv;

	@Override
	public String getCaption() {
		return BaseApp.getResString(R.string.system_set_app_home_page);
	}

	@Override
	public int getResId() {
		return R.layout.system_set_app_home_page_fragment;
	}

	@Override
	protected void initData() {
		int color = BaseApp.getThemeColor();
		ImageView[] views = { measureIv, airhealthIv, chooseMeasureIv, chooseAirhealthIv };
		for (ImageView view : views) {
			view.setBackgroundColor(color);
		}
		// Any saved value other than 0 is shown as the airhealth choice.
		if (AppPreferences.getAppHomePage() == FLAG_APP_HOME_PAGE_MEASURE) {
			chooseMeasureIv.setVisibility(View.VISIBLE);
			chooseAirhealthIv.setVisibility(View.GONE);
		} else {
			chooseAirhealthIv.setVisibility(View.VISIBLE);
			chooseMeasureIv.setVisibility(View.GONE);
		}
	}

	public void onClickAirhealthFly(View view) {
		// The choice is saved before the icons change, so it persists even if the screen closes at
		// once.
		AppPreferences.setAppHomePage(FLAG_APP_HOME_PAGE_AIRHEALTH);
		// Both checks are needed because the two marks must swap: show this one and hide the
		// other.
		if (chooseAirhealthIv.getVisibility() == View.GONE) {
			chooseAirhealthIv.setVisibility(View.VISIBLE);
		}
		if (chooseMeasureIv.getVisibility() == View.VISIBLE) {
			chooseMeasureIv.setVisibility(View.GONE);
		}
	}

	public void onClickMeasureFly(View view) {
		// Mirror of onClickAirhealthFly for the measurement choice.
		AppPreferences.setAppHomePage(FLAG_APP_HOME_PAGE_MEASURE);
		if (chooseMeasureIv.getVisibility() == View.GONE) {
			chooseMeasureIv.setVisibility(View.VISIBLE);
		}
		if (chooseAirhealthIv.getVisibility() == View.VISIBLE) {
			chooseAirhealthIv.setVisibility(View.GONE);
		}
	}
}
