/*
 * Sets the measure fragment's title and content text; unlike the baby variant, it changes no panel
 * visibility.
 */
package com.yolanda.cs10.measure.fragemnt;

class MeasureTextUpdateRunnable implements Runnable {

	private final MeasureFragment fragment;

	private final CharSequence title;

	private final CharSequence content;

	MeasureTextUpdateRunnable(MeasureFragment fragment, CharSequence title, CharSequence content) {
		this.fragment = fragment;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		fragment.titleText.setText(title);
		fragment.contentText.setText(content);
	}

}
