/*
 * Finishes publishing a topic: shows a sent toast and marks the topic as having images when it has
 * any. It then notifies the previous fragment through TopicChangeListener and hides browVp.
 * Finally it goes back or on to the circle, depending on sharePath.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ToastUtils;

class TopicPublishCallback extends SimpleCallback<Topic> {
    final PublishedTopicFragment publishFragment;

    TopicPublishCallback(PublishedTopicFragment publishedTopicFragment) {
        publishFragment = publishedTopicFragment;
    }

    @Override
    public void onSuccess(Topic topic) {
        ToastUtils.showToast("发送成功");
        if (topic.images != null && topic.images.size() > 0) {
            topic.ImageFlag = true;
        }
        if (publishFragment.lastFragment instanceof TopicChangeListener) {
            ((TopicChangeListener) publishFragment.lastFragment).onPublishTopic(topic);
        }
        if (publishFragment.browVp.getVisibility() == View.VISIBLE) {
            publishFragment.browVp.setVisibility(View.GONE);
        }

        // With no sharePath the fragment simply goes back; any non-null path, even an empty one,
        // leads to goCircle instead.
        if (publishFragment.sharePath == null) {
            publishFragment.goBack();
        } else {
            publishFragment.goCircle();
        }
    }
}
