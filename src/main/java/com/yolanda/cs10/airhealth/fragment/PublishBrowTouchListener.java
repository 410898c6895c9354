/*
 * Hides browVp on any touch of the watched view and returns false, so the touch is not consumed
 * and the view still handles it.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.MotionEvent;
import android.view.View;

class PublishBrowTouchListener implements View.OnTouchListener {
	final PublishedTopicFragment publishFragment;

	PublishBrowTouchListener(PublishedTopicFragment publishedTopicFragment) {
		publishFragment = publishedTopicFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		publishFragment.browVp.setVisibility(View.GONE);
		return false;
	}
}
