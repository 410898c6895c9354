/*
 * Lists one friend's topics by building a LoadTopicHelper for the user-topic category with this
 * fragment as host. It then passes the friend to the helper and loads from the cache first. Topic
 * changes from other screens are forwarded to that helper, so initData must have run before
 * onTopicChanged is called.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;

import net.tsz.afinal.annotation.view.ViewInject;

public class SingleFriendTopicFragment extends BaseFragment implements TopicChangeListener {

    private User mFriend;

    @ViewInject(id = R.id.lv)
    RefreshAndLoadListView mLv;

    @ViewInject(id = R.id.bottomReply)
    BottomReplyView bottomReply;

    LoadTopicHelper mHelper;

    @Override
    public String getCaption() {
        // Falls back to a generic friend-topics caption when no friend was set.
        return mFriend != null ? mFriend.getName() + "的话题" : "好友话题";
    }

    @Override
    public int getResId() {
        return R.layout.air_my_topic_fragment;
    }

    @Override
    protected void initData() {
        mHelper = new TopicQueryBuilder()
                .setHost(this)
                .setListView(mLv)
                .setReplyView(bottomReply)
                .setTopicClass(TopicCategory.USER_TOPIC)
                .buildLoadTopicHelper();
        mHelper.setUser(mFriend);
        mHelper.refreshUseCache();
    }

    @Override
    public void initBackData() {
        // The helper is created only in initData, so returning before it ran skips the refresh.
        if (mHelper != null) {
            mHelper.refreshAdapter();
        }
    }

    @Override
    public void onPublishTopic(Topic topic) {

    }

    @Override
    public void onTopicChanged(Topic topic, int topicPosition, ReplyEnum status) {
        mHelper.onTopicChanged(topic, topicPosition, status);
    }

    @Override
    public void onFailureImageClick() {
        // Retrying builds a new helper from scratch and reloads.
        initData();
    }


    public SingleFriendTopicFragment setFriend(User mFriend) {
        this.mFriend = mFriend;
        return this;
    }
}
