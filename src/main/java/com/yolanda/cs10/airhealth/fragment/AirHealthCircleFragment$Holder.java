package com.yolanda.cs10.airhealth.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class Holder {

	final AirHealthCircleFragment fragment;

	/**
	 * Holds one row's views; only the fragment is set at construction.
	 */
	Holder(AirHealthCircleFragment fragment) {
		this.fragment = fragment;
	}

	ImageView topicAuthorHeadIv;
	TextView topicTitleTv;
	TextView topicPublishTimeTv;
}
