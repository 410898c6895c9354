/*
 * Shows a title and content in the text panel. The table description is hidden first, so only the
 * text panel is left visible, which is the reverse of BabyTableCheckRunnable's table branch.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class BabyTextUpdateRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	private final CharSequence title;

	private final CharSequence content;

	BabyTextUpdateRunnable(MeasureBabyFragment fragment, CharSequence title, CharSequence content) {
		this.fragment = fragment;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		fragment.tableDesc.setVisibility(View.GONE);
		fragment.titleText.setText(title);
		fragment.contentText.setText(content);
		fragment.textFy.setVisibility(View.VISIBLE);
	}

}
