/*
 * Cached views of one topic row, stored as the row's plain tag and filled by the adapter's bind
 * methods on every getView.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;
import com.yolanda.cs10.airhealth.view.topic.TopicSimpleTitleView;
import com.yolanda.cs10.common.view.XRTextView;

public class TopicViewHolder4 {
    // 布局
    View itemLayout;
    TopicSimpleTitleView titleView;
    TopicEvaluateView evaluateView;
    XRTextView praiseView;
    XRTextView replyView;
}
