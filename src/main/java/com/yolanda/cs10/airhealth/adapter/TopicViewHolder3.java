/*
 * Caches the title, evaluate, count and reply views of one topic row for rebinding and listener
 * updates.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;
import com.yolanda.cs10.airhealth.view.topic.TopicSimpleTitleView;
import com.yolanda.cs10.common.view.XRTextView;

class TopicViewHolder3 {
	TopicSimpleTitleView titleView;
	TopicEvaluateView evaluateView;
	XRTextView countView;
	XRTextView replyView;
}
