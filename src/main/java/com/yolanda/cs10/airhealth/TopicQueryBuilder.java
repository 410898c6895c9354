/*
 * Holds the settings for one topic list query together with the views and fragment that display
 * it, with fluent setters that return the same instance for chaining. TopicApi reads topicClass,
 * id, user and lastUpdateTime to build requests, and the list handlers read page. The two build
 * methods hand this same object to a helper.
 */
package com.yolanda.cs10.airhealth;

import android.widget.ImageView;

import com.yolanda.cs10.airhealth.fragment.CircleMainHelper;
import com.yolanda.cs10.airhealth.fragment.LoadTopicHelper;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.User;

public class TopicQueryBuilder {
    public BaseFragment host = null;
    public RefreshAndLoadListView listView = null;
    public BottomReplyView replyView = null;
    public ImageView imageView = null;
    /**
     * Sent as club_id or expert_id depending on topicClass, and left out for the other classes.
     */
    public long id = 0;
    public TopicCategory topicClass = null;
    public User user = null;
    /**
     * Page 1 is the default; for any other page, an empty result shows a no-data toast.
     */
    public int page = 1;
    /**
     * When null or blank, last_update_time is left out of the newer-topics request.
     */
    public String lastUpdateTime = null;

    public TopicQueryBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public TopicQueryBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public TopicQueryBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public TopicQueryBuilder setTopicClass(TopicCategory topicClass) {
        this.topicClass = topicClass;
        return this;
    }

    public TopicQueryBuilder setListView(RefreshAndLoadListView listView) {
        this.listView = listView;
        return this;
    }

    public TopicQueryBuilder setReplyView(BottomReplyView replyView) {
        this.replyView = replyView;
        return this;
    }

    public TopicQueryBuilder setHost(BaseFragment host) {
        this.host = host;
        return this;
    }

    public TopicQueryBuilder setUser(User user) {
        this.user = user;
        return this;
    }

    public TopicQueryBuilder setLastUpdateTime(String time) {
        this.lastUpdateTime = time;
        return this;
    }

    public CircleMainHelper buildCircleMainHelper() {
        return new CircleMainHelper(this);
    }

    public LoadTopicHelper buildLoadTopicHelper() {
        return new LoadTopicHelper(this);
    }
}
