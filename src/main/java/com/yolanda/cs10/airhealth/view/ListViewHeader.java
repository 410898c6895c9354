/*
 * Holds an arrow, a progress bar and a hint inside a container whose height is set only through
 * setVisibleHeight. setState swaps arrow and progress and sets the hint. It flips the arrow over
 * 180 ms when entering state 1, and back when going from 1 to 0. The container is aligned to the
 * header's bottom edge.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yolanda.cs10.R;

/**
 * Pull-to-refresh header of RefreshAndLoadListView. Its visible height follows the pull; the state
 * is 0 (pull down to refresh), 1 (release to refresh) or 2 (refreshing).
 */
public class ListViewHeader extends LinearLayout {

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	/**
	 * The last state applied, which setState compares against to skip repeats and to choose the
	 * arrow animation.
	 */
	private int mState = 0;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	private static final int ROTATE_ANIM_DURATION = 180;

	public ListViewHeader(Context context) {
		super(context);
		// The header starts with no height; pulling the list gives it one.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_view_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		mArrowImageView = (ImageView) findViewById(R.id.headerArrowIv);
		mHintTextView = (TextView) findViewById(R.id.headerHintTv);
		mProgressBar = (ProgressBar) findViewById(R.id.headerPb);

		// Up turns the arrow from 0 to -180 degrees and down turns it back; fillAfter keeps the
		// end angle after the animation stops.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		// Repeating the current state returns at once, so the arrow animation is not restarted.
		if (state == mState) {
			return;
		}

		if (state == 2) {
			// 显示进度
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			// 显示箭头图片
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// Only a move from 1 back to 0 plays the flip down; leaving 2 just clears leftover
			// rotation, as the arrow was hidden and cleared on entering 2.
			if (mState == 1) {
				mArrowImageView.startAnimation(mRotateDownAnim);
			}
			if (mState == 2) {
				mArrowImageView.clearAnimation();
			}
			mHintTextView.setText(R.string.list_view_header_hint_normal);
			break;
		case 1:
			if (mState != 1) {
				mArrowImageView.clearAnimation();
				mArrowImageView.startAnimation(mRotateUpAnim);
				mHintTextView.setText(R.string.list_view_header_hint_ready);
			}
			break;
		case 2:
			mHintTextView.setText(R.string.list_view_header_hint_loading);
			break;
		default:
		}

		mState = state;
	}

	public void setVisibleHeight(int height) {
		// Example: -12 is clamped to 0, which collapses the header.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// This is the height last set in layout params, 0 at start, not a measured size.
		return mContainer.getLayoutParams().height;
	}
}
