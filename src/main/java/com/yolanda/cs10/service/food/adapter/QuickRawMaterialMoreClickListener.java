package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Flips expandState. Going from 0 to 1 calls onError (expand), going back calls onNoData (collapse). The listener
 * must be set first.
 */
class QuickRawMaterialMoreClickListener implements View.OnClickListener {
	private final QuickRawMaterialAdapter adapter;
	final TextView textView;

	QuickRawMaterialMoreClickListener(QuickRawMaterialAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (adapter.expandState == 0) {	// 点击展开
			adapter.expandState = 1;
			adapter.listener.onError();
		} else {
			adapter.expandState = 0;
			adapter.listener.onNoData();
		}
		// The label is refreshed in place to match the new state.
		textView.setText(adapter.expandState == 0 ? "展开" : "收起");
	}
}
