/*
 * Inflates the footer layout into itself and keeps its content area, progress bar and hint.
 * setState picks which of hint and progress shows. The bottom margin of the content records a pull
 * past the list end, and hide and show collapse or restore the content height.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;

/**
 * Load-more footer of RefreshAndLoadListView. A pull past it is kept as its bottom margin; the
 * state is 0 (tap or pull for more), 1 (release to load) or 2 (loading).
 */
public class ListViewFooter extends LinearLayout {

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public ListViewFooter(Context context) {
		super(context);
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_view_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(R.id.footerContentRl);
		mProgressBar = moreView.findViewById(R.id.footerPb);
		mHintView = (TextView) moreView.findViewById(R.id.footerHintTv);
	}

	public void setState(int state) {
		// Both start hidden so each state shows exactly one of them.
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		if (state == 1) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.list_view_footer_hint_ready);
		} else if (state == 2) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			// Every state other than 1 and 2, 0 included, lands here.
			mHintView.setText(R.string.list_view_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// A negative height is ignored and the margin keeps its last value, so the margin is never
		// set below 0.
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * hide footer when disable pull load more
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// Height 0 collapses the content so the footer takes no space while staying in the list.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
