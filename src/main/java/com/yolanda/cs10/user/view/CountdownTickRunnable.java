/*
 * Runnable that shows one countdown number as a CodeButton's text, and skips the update whenever
 * the button's clearFlag is set.
 */
package com.yolanda.cs10.user.view;

/**
 * @description 在按钮上显示计数
 *
 */
class CountdownTickRunnable implements Runnable {

	final CodeButton button;
	final int count;

	CountdownTickRunnable(CodeButton button, int count) {
		this.button = button;
		this.count = count;
	}

	@Override
	public void run() {
		if (!button.clearFlag) {
			button.setText("" + count);
		}
	}
}
