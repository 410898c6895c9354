/*
 * Shows a friend's topic feed by handing the list, reply box and FRIEND category to a
 * LoadTopicHelper built by TopicQueryBuilder. initData builds the helper and loads using cached
 * data first. Topic changes from other screens pass straight to the helper, initBackData redraws
 * its adapter on return, and tapping the network-failure image runs initData again, which builds a
 * fresh helper.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Topic;

import net.tsz.afinal.annotation.view.ViewInject;

//朋友的话题页
public class FriendDynamicFragment extends BaseFragment implements TopicChangeListener {

    @ViewInject(id=R.id.lv)
    RefreshAndLoadListView friendDynamicRl;
    @ViewInject(id=R.id.bottomReply)
    BottomReplyView bottomReply;
    LoadTopicHelper mHelper;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.friend_dynamic);
    }

    @Override
    public int getResId() {
        return R.layout.air_my_topic_fragment;
    }

    @Override
    public void initBackData() {
        // initBackData can run before initData has built the helper, so the call is skipped while
        // it is null.
        if (mHelper != null) { // 尚未初始化时跳过
            mHelper.refreshAdapter();
        }
    }

    @Override
    protected void initData() {
        // The helper owns paging, replies and list updates for this page; this fragment only
        // supplies the views and the category.
        mHelper = new TopicQueryBuilder()
                .setHost(this)
                .setListView(friendDynamicRl)
                .setReplyView(bottomReply)
                .setTopicClass(TopicCategory.FRIEND)
                .buildLoadTopicHelper();
        mHelper.refreshUseCache();
    }

    @Override
    public void onPublishTopic(Topic topic) {
    }

    @Override
    public void onTopicChanged(Topic topic, int position, ReplyEnum status) {
        // Passed on at once; unlike ExpertMainFragment, nothing is stored here for later.
        mHelper.onTopicChanged(topic,position,status);
    }

    @Override
    public void onFailureImageClick() { // 网络失败点击图片回调
        initData();
    }
}
