/*
 * Shows recommended hot topics in the health circle through a LoadTopicHelper built for the HOT
 * category, with this page's list and reply box. initData builds the helper and loads using cached
 * data first. Topic changes from other screens pass straight to the helper, and initBackData
 * redraws the helper's adapter when the user comes back. The list given to setData is only stored,
 * since the helper does the loading.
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

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

//健康圈热门推荐
public class HotTopicFragment extends BaseFragment implements TopicChangeListener {

    @ViewInject(id = R.id.lv)
    RefreshAndLoadListView hotRl;
    @ViewInject(id = R.id.bottomReply)
    BottomReplyView bottomReply;
    /**
     * Set through setData before display; this file only stores it.
     */
    List<Topic> hotData; // 传入的热门推荐
    LoadTopicHelper mHelper;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_hot);
    }

    @Override
    public int getResId() {
        return R.layout.air_my_topic_fragment;
    }

    @Override
    public void initBackData() {
       // Calls mHelper without a null check, so initData must have run before this page is
       // returned to.
       mHelper.refreshAdapter();
    }

    @Override
    protected void initData() {
        // Same setup as the friend feed, except that the category is HOT.
        mHelper = new TopicQueryBuilder()
                .setHost(this)
                .setListView(hotRl)
                .setReplyView(bottomReply)
                .setTopicClass(TopicCategory.HOT)
                .buildLoadTopicHelper();
        mHelper.refreshUseCache();
    }

    @Override
    public void onPublishTopic(Topic newTopic) { // 不做处理
    }

    @Override
    public void onTopicChanged(Topic topic, int position, ReplyEnum status) {
        // Forwards the change to the helper, which updates its own list and reply state.
        mHelper.onTopicChanged(topic,position,status);
    }

    public HotTopicFragment setData(List<Topic> hotData) {
        // Returns this so the call can be chained when creating the fragment.
        this.hotData = hotData;
        return this;
    }

}
