/*
 * Shows one topic with its replies and a bottom reply bar. initData picks one of two loads. A
 * topic given through setTopic is wired to an adapter at once, then refreshed from TopicApi. A
 * topic reached from a system message is fetched together with the message and handed to a
 * callback. Callback and listener classes receive this fragment and use its package-level fields
 * and methods, such as replyPageData and showBottomReply. On leaving, the topic and its position
 * go back to the previous fragment if it listens for topic changes.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.adapter.TopicDetailAdapter;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.CircleProgress;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.Topic;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class TopicDetailFragment extends BaseFragment {

    @ViewInject(id = R.id.detailLv)
    RefreshAndLoadListView lv;

    Topic curTopic;

    Reply curReply;
    /**
     * Position of the topic in the caller's list. It stays -1 when setTopicIndex is not called,
     * and goBack reports it back.
     */
    private int curPosition = -1;

    @ViewInject(id = R.id.circleProgress)
    CircleProgress circleProgress;

    @ViewInject(id = R.id.bottomReply)
    BottomReplyView bottomReply;

    TopicDetailAdapter adapter;

    ReplyEnum status;

    private Circle mCircle;

    SystemMsg mSysMsg;

    int replyIndex = 0;

    /**
     * Page number passed to loadTopicReplies; starts at 2.
     */
    int page = 2;

    @Override
    public String getCaption() {
        return "话题详情";
    }

    @Override
    public int getResId() {
        return R.layout.air_topic_reply_detail_fragment;
    }

    @Override
    protected void initData() {
        // 显示进度条
        circleProgress.setVisibility(View.VISIBLE);
        // Without a message the adapter is built before the load, so curTopic must already be set
        // through setTopic.
        if (mSysMsg == null) {
            lv.setBoothMode(true);
            setCurTopic();
            initNormalTopicData();
        } else {
            initSystemMsgTopicData();
        }
    }


    @Override
    public void initBackData() {

        // Rebuilds the bar from the state the bar kept itself, and only when it was last shown and
        // the adapter exists.
        if (bottomReply != null && bottomReply.getLastStatus() && adapter != null) {
            bottomReply.setVisibility(View.VISIBLE);
            bottomReply.initBottomReplyView(this, bottomReply.getCurTopic(), bottomReply.getCurReply(),
                    bottomReply.getCurPosition(), bottomReply.getStatus());
        }
    }

    final void initNormalTopicData() {
        TopicApi.loadTopicDetail(curTopic, new TopicDetailLoadCallback(this));
    }

    private void initSystemMsgTopicData() {
        TopicApi.loadTopicFromMessage(mSysMsg, curTopic, new TopicDetailOperateCallback(this));
    }

    final void replyPageData() {
        TopicApi.loadTopicReplies(curTopic.topicId, page, new TopicReplyPageCallback(this));
    }

    final void setCurTopic() {
        lv.setBottomView(bottomReply);
        adapter = new TopicDetailAdapter(this, curTopic, new TopicDetailReplyListener(this));
        // Only topics arriving from one of these four screens mark the adapter; other callers
        // leave it unmarked.
        if (lastFragment instanceof MyTopicFragment || lastFragment instanceof FriendDynamicFragment
                || lastFragment instanceof SingleFriendTopicFragment || lastFragment instanceof NewSystemMessageFragment) {
            adapter.markNeedShowInCircle();
        }
        adapter.setCircle(mCircle);
        lv.setAdapter(adapter);
        lv.setXListViewListener(new TopicDetailRefreshListener(this));
        // Loading more is enabled only when the topic already holds at least 10 replies; for
        // example, 9 replies leave it off.
        lv.setPullLoadEnable(curTopic.subReply.size() >= 10);
        lv.setListener(new TopicDetailScrollListener(this));
        bottomReply.setListener(new TopicDetailBottomReplyListener(this));
    }

    public void addData(List<Reply> replies, List<Reply> adds) {
        // Appends adds to the end of replies in place, so the caller's list is changed.
        replies.addAll(replies.size(), adds);
    }

    public void showBottomReply(boolean show) {
        if (show) {
            bottomReply.setVisibility(View.VISIBLE);
            bottomReply.initBottomReplyView(this, curTopic, curReply, curPosition, status);
            bottomReply.initReplyIndex(replyIndex);
        } else {
            // Hides the keyboard before hiding the bar.
            getBaseActivity().hideInput();
            bottomReply.setVisibility(View.GONE);
        }
    }

    public TopicDetailFragment setTopicIndex(int curPosition) {
        this.curPosition = curPosition;
        return this;
    }

    public TopicDetailFragment setTopic(Topic topic) {
        curTopic = topic;
        // Every topic set here gets the topic-reply status that showBottomReply passes to the bar.
        status = ReplyEnum.FROM_TOPIC_REPLY;
        return this;
    }

    public TopicDetailFragment setCircle(Circle mCircle) {
        this.mCircle = mCircle;
        return this;
    }

    public TopicDetailFragment setSystemMessage(SystemMsg mSysMsg) {
        this.mSysMsg = mSysMsg;
        return this;
    }

    @Override
    public void onFailureImageClick() {
        initData();
    }

    @Override
    public boolean goBack() {

        if (lastFragment instanceof TopicChangeListener) {
            ((TopicChangeListener) lastFragment).onTopicChanged(curTopic, curPosition, ReplyEnum.FROM_TOPIC_REPLY);
        }
        return super.goBack();
    }
}
