/*
 * Runnable that, when run, calls setTitleBarColor(0) on the fragment it was constructed with.
 */
package com.yolanda.cs10.common.view;

class TitleBarColorRunnable implements Runnable {
	final BindDeviceHelpFragment fragment;

	TitleBarColorRunnable(BindDeviceHelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setTitleBarColor(0);
	}
}
