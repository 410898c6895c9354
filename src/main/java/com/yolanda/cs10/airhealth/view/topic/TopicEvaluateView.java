/*
 * Shows the action bar under a topic: praise, reply and collect counts plus a time, with the
 * praise and collect icons showing whether the user has praised or collected. initEvaluate fills
 * everything from a Topic and decides whether taps are honoured. Each click method forwards to the
 * TopicEvaluateCallBack only while that flag is set. Tapping the time or the whole bar reports
 * onTopicDetail.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.DateUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description 话题评价之类的
 * @name TopicEvaluateView
 */

public class TopicEvaluateView extends LinearLayout {
    @ViewInject(id = R.id.praiseTopic, click = "onClickPraise")
    TextView praise;
    @ViewInject(id = R.id.replyTopic, click = "onClickReply")
    TextView reply;
    @ViewInject(id = R.id.collectTopic, click = "onClickCollect")
    TextView collect;
    @ViewInject(id = R.id.publishedTime, click = "onClickPublishTime")
    TextView publishedTime;
    @ViewInject(id = R.id.evaluateRl, click = "onClickEvaluate")
    RelativeLayout evaluateRl;

    private TopicEvaluateCallBack topicEvaluate;

    /**
     * When true, updateTime is shown as relative time; setShowUpDateTime switches to the
     * createdTime string and must be called before initEvaluate.
     */
    boolean showUpDateTime = true;
    boolean flagClick = true;//false时点击不响应


    public TopicEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.air_topic_evaluate, this, true);
        FinalActivity.initInjectedView(this, view);
    }

    public void initEvaluate(Topic topic) {
        // topicFlag -2 disables all taps and any other value enables them, so the flag is set
        // afresh for each topic.
        flagClick = topic.topicFlag == -2 ? false : true;
        if (showUpDateTime) {
            publishedTime.setText(DateUtils.relativeTime(topic.updateTime));
        } else {
            publishedTime.setText(topic.createdTime);
        }

        // Counts are turned into strings so setText treats them as text rather than as resource
        // ids.
        praise.setText(topic.praiseCount + "");
        reply.setText(topic.replyCount + "");
        collect.setText(topic.collectCount + "");

        // praise and collect pair by index with drawableRes; reply keeps the icon from its layout.
        TextView[] textViews = new TextView[]{praise, collect};
        int[] drawableRes = new int[2];

        if (topic.isPraise) {
            drawableRes[0] = R.drawable.air_praised;
        } else {
            drawableRes[0] = R.drawable.air_praise;
        }
        if (topic.isCollect) {
            drawableRes[1] = R.drawable.air_collected;
        } else {
            drawableRes[1] = R.drawable.air_collect;
        }

        for (int i = 0; i < textViews.length; i++) {

            Bitmap bp = BitmapFactory.decodeResource(getResources(), drawableRes[i]);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bp);
            // Bounds must be set explicitly because setCompoundDrawablesRelative uses the
            // drawable's current bounds.
            drawable.setBounds(0, 0, bp.getWidth(), bp.getHeight());
            textViews[i].setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    public void onClickCollect() {
        if (flagClick) {
            topicEvaluate.onCollected();
        }
    }

    public void onClickEvaluate() {
        if (flagClick) {
            topicEvaluate.onTopicDetail();
        }
    }

    public void onClickPraise() {
        if (flagClick) {
            topicEvaluate.onPraised();
        }
    }

    public void onClickPublishTime() {
        if (flagClick) {
            topicEvaluate.onTopicDetail();
        }
    }

    public void onClickReply() {
        if (flagClick) {
            topicEvaluate.onReply();
        }
    }

    /**
     * Takes no argument and only turns relative update time off; nothing here turns it back on.
     */
    public void setShowUpDateTime() {
        this.showUpDateTime = false;
    }

    /**
     * Must be set before any tap while taps are enabled, since the click methods call it directly.
     */
    public void setTopicEvaluate(TopicEvaluateCallBack topicEvaluate) {
        this.topicEvaluate = topicEvaluate;
    }

    /**
     * 
     * @description 评价话题的回调函数
     * @name TopicEvaluateCallBack
     */
    public interface TopicEvaluateCallBack {
    	public void onPraised();// 赞

    	public void onReply();// 回复

    	public void onCollected();// 收藏

    	public void onTopicDetail();// 话题详情
    }

}
