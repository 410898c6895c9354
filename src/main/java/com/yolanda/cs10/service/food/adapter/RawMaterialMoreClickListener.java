/*
 * Handles clicks on FoodMaterialAdapter's last row: it flips the adapter's expandState between 0
 * and 1, calls the matching listener method, then relabels the clicked view.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.TextView;

class RawMaterialMoreClickListener implements View.OnClickListener {
	private final FoodMaterialAdapter adapter;
	final TextView textView;

	RawMaterialMoreClickListener(FoodMaterialAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (adapter.expandState == 0) {	// 点击展开
			adapter.expandState = 1;
			adapter.listener.onExpand();
		} else {
			adapter.expandState = 0;
			adapter.listener.onCollapse();
		}
		// The label is set here because the adapter reads expandState only when it next builds the
		// row.
		textView.setText(adapter.expandState == 0 ? "展开" : "收起");
	}
}
