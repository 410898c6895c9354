/*
 * Caches the three views of the topic row, stored under a tag keyed by that row's layout id.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.view.topic.TopicDetailTitleView;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;
import com.yolanda.cs10.common.view.XRTextView;

class TopicViewHolder2 {

    TopicDetailTitleView detailView;
    TopicEvaluateView evaluateView;
    XRTextView usersView;
}
