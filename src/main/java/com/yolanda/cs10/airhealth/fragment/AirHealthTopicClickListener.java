/*
 * Opens a topic's detail page when a row of the fragment's topic list is tapped.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.model.Topic;

class AirHealthTopicClickListener implements AdapterView.OnItemClickListener {
    final AirHealthCircleFragment fragment;

    AirHealthTopicClickListener(AirHealthCircleFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes topicList directly and also becomes the topic index, so rows must
        // match that list in order.
        fragment.turnTo((new TopicDetailFragment()).setTopic((Topic) fragment.topicList.get(i)).setTopicIndex(i));
    }
}
