/*
 * Device-binding help screen: five stretched pictures in a ViewPager, a dot indicator sized to the
 * picture count, and title and status bars tinted per page. setTitleBarColor tints both bars for a
 * page index. The page listener and a delayed runnable are each given this fragment.
 * onWillDisappear restores the default colors when the screen leaves.
 */
package com.yolanda.cs10.common.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.ImagePagerAdapter;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 绑定设备帮助界面
 */
public class BindDeviceHelpFragment extends BaseFragment {
	

        /**
         * Loaded when the fragment is constructed; only the first entry is used, as the caption.
         */
        String[] captions = BaseApp.loadStringArray(R.array.bind_device_help_strings);
	

	@ViewInject(id = R.id.bindDeviceVp)
	ViewPager bindDeviceVp;

	@ViewInject(id = R.id.adDotview)
	com.yolanda.cs10.airhealth.view.BindDeviceHelpAdDotView adDotview;
	
	
	/**
	 * One color per picture, in the same order as pics in initData, so a page index selects its
	 * color.
	 */
	private int[] colors = {BaseApp.getColorRes(R.color.bind_device_help_red),
	                BaseApp.getColorRes(R.color.bind_device_help_yellow),
	                BaseApp.getColorRes(R.color.bind_device_help_green),
	                BaseApp.getColorRes(R.color.bind_device_help_purple),
	                BaseApp.getColorRes(R.color.bind_device_help_blue)};

	@Override
	public String getCaption() {
		return captions[0];
	}

	@Override
	public int getResId() {
		return R.layout.bind_device_help_fragment;
	}

	@Override
	protected void initData() {
		int[] pics = { R.drawable.bind_device_first, R.drawable.bind_device_second, R.drawable.bind_device_third, R.drawable.bind_device_four, R.drawable.bind_device_five};
		List<ImageView> views = new ArrayList<ImageView>();
		// Each picture gets its own ImageView, stretched with FIT_XY to fill the page.
		for (int i = 0; i < pics.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(pics[i]);
			views.add(imageView);
		}
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(views);
		bindDeviceVp.setAdapter(pagerAdapter);
		adDotview.init(pics.length);
		// The runnable gets this fragment and runs on the main thread 20 ms after initData.
		ThreadUtils.postToMainDelayed(new TitleBarColorRunnable(this), 20);
		bindDeviceVp.setOnPageChangeListener(new HelpPageChangeListener(this));
	}
	
	/**
	 * index must be 0 to 4, the range of colors. Title bar and status bar get the same color.
	 */
	final void setTitleBarColor(int index){
	        titleBar.initBackGroundColor(colors[index]);
	        getBaseActivity().setStatusBarColor(colors[index]);
	}

	@Override
	public void onWillDisappear() {
		// Puts back the default status bar color and the theme title bar color set before
		// setTitleBarColor.
		getBaseActivity().setStatusBarColor();
		titleBar.initThemeColor();
	}
	
	
}
