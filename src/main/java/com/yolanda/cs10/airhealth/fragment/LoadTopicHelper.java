/*
 * Drives one paged topic list and the reply bar under it. refreshUseCache does the first load,
 * getNormalPageData asks for a given page, and runUIView applies the result. A result for page 1
 * replaces the data and rebuilds the adapter; any later page is appended. The helper also records
 * which topic was acted on, through onTopicChanged or setCurProperties, so that refreshAdapter can
 * patch that row later. The callback and listener classes are each given this helper and call back
 * into its package-private methods.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ImageView;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.adapter.TopicListAdapter;
import com.yolanda.cs10.airhealth.adapter.TopicListener;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;

import java.util.List;

public class LoadTopicHelper implements TopicChangeListener {

    TopicListAdapter mAdapter;

    Topic curTopic;
    int curPosition;
    Reply curReply;
    ReplyEnum mStatus;
    User mFriend;

    BottomReplyView mBottomReplyView;
    BaseFragment mBf;
    RefreshAndLoadListView mLv;
    List<Topic> mMainData;

    /**
     * Next page to request. It starts at 2 because page 1 comes from the first load, goes back to
     * 2 on every refresh, and rises by one after each appended page.
     */
    int curPage;
    TopicCategory curType;
    long serverId;

    ImageView mPublishIv;

    /**
     * One listener instance is shared by every adapter this helper builds.
     */
    TopicListener topicReplyListener = new TopicReplyClickListener(this);

    /**
     * show and hide use the host's progress indicator when this is 0 or 4. When it is 3 and no
     * adapter exists yet, they use the failure image instead; any other value changes neither.
     */
    int essenceRequestStatus;
    /**
     * Set by refreshUseCache, so show starts the first load only once.
     */
    boolean hasRequest;

    public LoadTopicHelper(TopicQueryBuilder builder) {
        mBf = builder.host;
        mLv = builder.listView;
        mBottomReplyView = builder.replyView;
        mPublishIv = builder.imageView;
        curType = builder.topicClass;
        serverId = builder.id;
        curPage = 2;

        // The list is made visible and given the reply bar as soon as the helper is built.
        mLv.setVisibility(View.VISIBLE);
        mLv.setBottomView(mBottomReplyView);
    }

    /**
     * 得到服务端数据，然后在回调里更新ui
     */
    final void getNormalPageData(int curPage) {

        // Builds a fresh query for the requested page from the stored category, id and optional
        // friend.
        TopicQueryBuilder builder = new TopicQueryBuilder();
        builder.setTopicClass(curType);
        builder.setId(serverId);
        builder.setPage(curPage);
        // For pages after 1, the updateTime of the last loaded topic is sent as a cursor.
        // mMainData must be non-null when any page other than 1 is requested.
        if (curPage != 1 && mMainData.size() > 0) {
            builder.setLastUpdateTime(mMainData.get(mMainData.size() - 1).updateTime);
        }

        if (mFriend != null) {
            builder.setUser(mFriend);
        }

        // The callback is given the page number so that runUIView knows whether to replace or
        // append.
        TopicApi.loadNewerTopics(builder, new TopicPageCallback(this, curPage));
    }

    final void initAdapter() {
        mAdapter = new TopicListAdapter(mBf, mMainData, topicReplyListener);

        // Every listed category shows the circle. The collect list is also frozen and the
        // own-topic list made deletable; other categories keep the adapter defaults.
        switch (curType) {
        case MY_COLLECT:
            mAdapter.freeze();
            mAdapter.setShowInCircle(true);
            break;
        case MY_TOPIC:
            mAdapter.setDeletable();
            mAdapter.setShowInCircle(true);
            break;
        case MY_COMMENT:
            mAdapter.setShowInCircle(true);
            break;
        case FRIEND:
            mAdapter.setShowInCircle(true);
            break;
        case USER_TOPIC:
            mAdapter.setShowInCircle(true);
            break;
        }

        mLv.setAdapter(mAdapter);
        // Load-more is enabled only with at least 10 topics. For example, 7 topics disable it and
        // 10 enable it.
        mLv.setPullLoadEnable(mMainData.size() < 10 ? false : true);
        setListViewListener();
        setBottomViewListener();
    }

    /**
     * An empty or null result only turns off load-more and leaves the data alone. Both outcomes
     * end by stopping the refresh and load-more indicators.
     */
    final void runUIView(int startId, List<Topic> resultData) {
        if (!AirhealthRequests.isEmpty(resultData)) {
            if (startId == 1) {// 刷新数据，直接加载数据
                mMainData = resultData;
                curPage = 2;
                initAdapter();
            } else {
                // For example, page 2 returning 10 topics sets curPage to 3 and keeps load-more
                // on, while 4 topics turn it off.
                curPage++;// 更新curPage
                addData(mMainData, resultData);// 添加数据
                mAdapter.notifyDataSetChanged();
                mLv.setPullLoadEnable(resultData.size() < 10 ? false : true);
            }
        } else {
            mLv.setPullLoadEnable(false);
        }
        mLv.stopRefresh();
        mLv.stopLoadMore();
    }

    private void addData(List<Topic> data, List<Topic> orginData) {
        // Appends the new page at the end of the list the adapter already holds, so
        // notifyDataSetChanged is enough to show it.
        data.addAll(data.size(), orginData);
    }

    private void setBottomViewListener() {
        mBottomReplyView.setListener(new ReplySuccessListener(this));
    }

    private void setListViewListener() {
        mLv.setXListViewListener(new LoadTopicListener(this));
        mLv.setListener(new ReplyStatusListener(this));
    }

    public void hide() {
        mLv.setVisibility(View.GONE);
        // Mirrors show, using the same status checks to clear whichever indicator show put up.
        if (essenceRequestStatus == 4 || essenceRequestStatus == 0) {
            mBf.hideProgress();
        } else if (essenceRequestStatus == 3 && mAdapter == null) {
            mBf.hideFailureImage();
        }

    }

    /**
     * Clears the pending topic, reply and status and hides the reply bar, so a later
     * refreshAdapter does nothing.
     */
    void initProperties() {
        curTopic = null;
        curReply = null;
        mStatus = null;
        showBottomReply(false);
    }

    @Override
    public void onPublishTopic(Topic topic) {

    }

    /**
     * 话题属性变化时更新adapter
     */
    public void refreshAdapter() {
        // Acts only when a status was recorded. A topic reply patches the row at curPosition, and
        // an added topic is inserted at the top. The state is cleared afterwards, so a second call
        // changes nothing; other statuses are just cleared.
        if (mStatus != null) {
            switch (mStatus) {
            case FROM_TOPIC_REPLY:
                upDateItem();
                break;
            case ADD_TOPIC:
                mMainData.add(0, curTopic);
                mAdapter.notifyDataSetChanged();
                break;
            }
            initProperties();
        }
    }

    public void refreshUseCache() {
        // Marked before the request starts, so a show that follows does not start another load.
        hasRequest = true;
        mBf.showProgress();
        TopicApi.loadTopics(new TopicQueryBuilder().setId(serverId).setTopicClass(curType).setUser(mFriend), new EssenceTopicCallback(this));
    }

    public void setCurProperties(ReplyEnum type, Topic topic, int position) {
        this.mStatus = type;
        this.curTopic = topic;
        this.curPosition = position;
    }

    public void setPublishIv(ImageView publishIv) {
        this.mPublishIv = publishIv;
    }

    public void setType(ReplyEnum type) {
        this.mStatus = type;
    }

    public void setUser(User friend) {
        this.mFriend = friend;
    }

    public void show() {
        mLv.setVisibility(View.VISIBLE);
        // Besides setting the indicator, show starts the first load if none has run yet.
        if (essenceRequestStatus == 4 || essenceRequestStatus == 0) {
            mBf.showProgress();
        } else if (essenceRequestStatus == 3 && mAdapter == null) {
            mBf.showFailureImage();
        }
        if (!hasRequest) {
            refreshUseCache();
        }
    }

    /**
     * Showing the bar loads it with the current topic, reply, position and status. Hiding it first
     * closes the soft keyboard when the host still has an activity.
     */
    void showBottomReply(boolean show) {
        if (show) {
            mBottomReplyView.setVisibility(View.VISIBLE);
            mBottomReplyView.initBottomReplyView(mBf, curTopic, curReply, curPosition, mStatus);
        } else {
            if (mBf.getBaseActivity() != null) {
                mBf.getBaseActivity().hideInput();
            }
            mBottomReplyView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新item的数据
     */
    public void upDateItem() {
        if (mAdapter != null) {
            // In the collected list, a topic that is no longer collected is removed. Otherwise the
            // row at curPosition is replaced with the updated topic.
            if (curType == TopicCategory.MY_COLLECT && !curTopic.isCollect) {
                mAdapter.removeTopic(curPosition);
            } else {
                mAdapter.replaceTopic(curPosition, curTopic);
            }
        }
    }

    @Override
    public void onTopicChanged(Topic topic, int position, ReplyEnum type) {
        // Only records the change; the list is updated later, when refreshAdapter runs.
        setCurProperties(type, topic, position);
    }
}
