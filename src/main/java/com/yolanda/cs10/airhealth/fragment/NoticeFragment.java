/*
 * Lists topics of the notice category. initData builds a LoadTopicHelper from the list view, the
 * bottom reply bar and the publish button, then loads using the cache. On return, initBackData
 * refreshes the helper's adapter and reopens the reply bar if it was open.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 通知
 */
public class NoticeFragment extends BaseFragment {

    @ViewInject(id = R.id.lv)
    RefreshAndLoadListView hotLv;// RefreshListView

    @ViewInject(click = "onClickPublishTopic", id = R.id.publishIv)
    ImageView publishIv;// 发布话题

    @ViewInject(id = R.id.bottomReply)
    BottomReplyView bottomReply;// 底部回复view

    LoadTopicHelper mHelper;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_notice);
    }

    @Override
    public int getResId() {
        return R.layout.air_my_topic_fragment;
    }

    @Override
    public void initBackData() {
        // mHelper exists only after initData, so a return before that does nothing.
        if (mHelper != null) {
            mHelper.refreshAdapter();
            restartReplyView();
        }
    }

    @Override
    protected void initData() {
        //加载通知话题列表
        mHelper = new TopicQueryBuilder().setHost(this).setListView(hotLv).setReplyView(bottomReply).setImageView(publishIv).setTopicClass(TopicCategory.NOTICE).buildLoadTopicHelper();
        mHelper.refreshUseCache();
    }

    /**
     * Takes no View argument, unlike the other click handlers in these fragments.
     */
    public void onClickPublishTopic() {
        //显示发布topic界面
        turnTo(new PublishedTopicFragment());
    }

    /**
     * 重新启动reply view
     */
    private void restartReplyView() {
        // getLastStatus true means the reply bar was in use. It is shown again and rebuilt with
        // the topic, reply, position and status it kept.
        if (bottomReply != null && bottomReply.getLastStatus()) {
            bottomReply.setVisibility(View.VISIBLE);
            bottomReply.initBottomReplyView(this, bottomReply.getCurTopic(), bottomReply.getCurReply(), bottomReply.getCurPosition(), bottomReply.getStatus());
        }
    }
}
