/*
 * Shows a static layout under a caption, both set through chained setters before the page opens.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.base.BaseFragment;

public class HintFragment extends BaseFragment {

	private int resId;

	private String caption;

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public int getResId() {
		return resId;
	}

	@Override
	protected void initData() {

	}

	public HintFragment setCaption(String caption) {
		this.caption = caption;
		return this;
	}

	public HintFragment setResId(int resId) {
		this.resId = resId;
		return this;
	}



}
