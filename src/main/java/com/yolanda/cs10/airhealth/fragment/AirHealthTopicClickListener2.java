/*
 * Opens a TopicDetailFragment for a tapped row of the shared hot/notice list, choosing the source
 * list by the current head tab.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yolanda.cs10.model.Topic;

class AirHealthTopicClickListener2 implements OnItemClickListener {
    final AirHealthFragment fragment;

    AirHealthTopicClickListener2(AirHealthFragment airHealthFragment) {
        fragment = airHealthFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int j, long l) {
        Topic topic = null;
        // The row position indexes whichever list the tab shows, so tab 2 and row 3 reads
        // noticeTopics.get(3). On tab 0 or any other tab, topic stays null and the tap does
        // nothing.
        if (fragment.headTabs.getCurTab() == 1) {
            topic = (Topic) fragment.hotTopics.get(j);
        } else if (fragment.headTabs.getCurTab() == 2) {
            topic = (Topic) fragment.noticeTopics.get(j);
        }
        if (topic != null) {
            fragment.turnTo((new TopicDetailFragment()).setTopic(topic).setTopicIndex(j));
        }
    }
}
