/*
 * Circle home page with three radio tabs: the topic list, the essence list and a grid of play
 * functions. onRadioClicked shows the chosen tab and hides the others, and selectIndex records it
 * for the callbacks that act on the current tab. The topic helper is built in initData. The
 * essence helper is built only on the first visit to its tab, so it stays null until then.
 * setCircleId must be called before the view is built, because mId feeds both helpers.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Topic;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 部落页：话题、精华、游戏三个标签
 */
public class YolandaCircleFragment extends BaseFragment implements TopicChangeListener {
    /**
     * Tab indexes follow the radio title order: topics 0, essence 1, play 2.
     */
    private static final int CIRCLE_TAB = 0;
    private static final int ESSENCE_TAB = CIRCLE_TAB + 1;
    private static final int PLAY_TAB = ESSENCE_TAB + 1;
    private int selectIndex = CIRCLE_TAB;
    @ViewInject(id = R.id.expertLv)
    RefreshAndLoadListView mCircleLv;
    @ViewInject(id = R.id.essenceLv)
    RefreshAndLoadListView mEssenceLv;
    @ViewInject(id = R.id.serviceGv)
    GridView playGv;
    @ViewInject(id = R.id.bottomReply)
    BottomReplyView bottomReply;
    CircleMainHelper mCircleHelper;
    LoadTopicHelper mEssenceHelper;
    @ViewInject(id = R.id.publishIv, click = "onClickPublishTopic")
    ImageView mPublishIv;
    /**
     * Circle server id from setCircleId, passed to each topic helper when it is built.
     */
    long mId;

    @Override
    public String[] getRadioTitles() {
        return BaseApp.loadStringArray(R.array.yolanda_circle_titlebar_list);
    }

    @Override
    public int getResId() {
        return R.layout.air_circle_main_fragment;
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.airhealth_remote_family_session;
    }

    @Override
    public void onRightClick() {
        // The chat and the publish button both need the circle loaded by mCircleHelper; while that
        // circle is null, the tap does nothing.
        if (mCircleHelper.getCircle() != null) {
            // 跳转到部落聊天页面
            turnTo(new ChatFragment().setChatType(4).setToUser(mCircleHelper.getCircle()));
            // 隐藏回复框
            bottomReply.hideInput();
        }
    }

    @Override
    protected void initData() {
        // The topic helper is wired to the topic list, the reply bar and the publish image before
        // refreshUseCache loads it.
        mCircleHelper = new TopicQueryBuilder().setHost(this).setListView(mCircleLv).setReplyView(bottomReply)
                .setImageView(mPublishIv).setId(mId).buildCircleMainHelper();
        mCircleHelper.refreshUseCache();
        bottomReply.setListener(new YolandaCircleReplyListener(this));

        initPlayGridView();
    }

    @Override
    public int getRadioDefaultIndex() {
        return selectIndex;
    }

    /**
     * 设置部落Id
     */
    public YolandaCircleFragment setCircleId(long circleId) {
        this.mId = circleId;
        return this;
    }

    /**
     * Icons for the play grid, matched by index to the names string array, so icon 0 goes with
     * name 0.
     */
    final int[] images = new int[]{R.drawable.air_self_compare, R.drawable.air_self_swing_phone};

    /**
     * 设置游戏页的列表
     */
    void initPlayGridView() {
        String[] names = BaseApp.loadStringArray(R.array.air_self_circle_service_names);
        AnalyzerGridAdapter gridAdapter = new AnalyzerGridAdapter(this.getActivity(), images, names);
        playGv.setAdapter(gridAdapter);
        // serviceOnItemClickListener is a field initializer, so it is already set when initData
        // reaches this line.
        playGv.setOnItemClickListener(serviceOnItemClickListener);
    }

    // 部落功能点击事件
    AdapterView.OnItemClickListener serviceOnItemClickListener = new YolandaCircleItemClickListener(this);

    @Override
    public void onPublishTopic(Topic topic) {
        // A newly published topic is recorded on the topic helper at position 0 with ADD_TOPIC.
        mCircleHelper.setCurProperties(topic, 0, ReplyEnum.ADD_TOPIC);
    }

    @Override
    public void onFailureImageClick() {
        // Reloads the helper of the current tab; the play tab has no list and is ignored.
        switch (selectIndex) {
            case CIRCLE_TAB:
                mCircleHelper.refreshUseCache();
                break;
            case ESSENCE_TAB:
                mEssenceHelper.refreshUseCache();
                break;
        }
    }

    @Override
    public void onTopicChanged(Topic topic, int position, ReplyEnum replyEnum) {
        // Topic changes go to the topic helper on tab 0 and to the essence helper on any other
        // tab.
        if (selectIndex == CIRCLE_TAB) {
            mCircleHelper.setType(replyEnum);
        } else {
            mEssenceHelper.setType(replyEnum);
        }
    }

    @Override
    public void onRadioClicked(int index) {
        selectIndex = index;
        switch (selectIndex) {
            case CIRCLE_TAB:
                if (mEssenceHelper != null) {
                    mEssenceHelper.hide();
                }
                mCircleHelper.show();
                playGv.setVisibility(View.GONE);
                break;
            case ESSENCE_TAB:
                mCircleHelper.hide();
                // Built on the first visit only, with the essence topic category; later visits
                // reuse it.
                if (mEssenceHelper == null) {
                    mEssenceHelper = new TopicQueryBuilder().setHost(this).setListView(mEssenceLv)
                            .setReplyView(bottomReply).setId(mId).setTopicClass(TopicCategory.CLUB_ESSENCE)
                            .buildLoadTopicHelper();
                }
                mEssenceHelper.show();
                playGv.setVisibility(View.GONE);
                break;
            case PLAY_TAB:
                mCircleHelper.hide();
                if (mEssenceHelper != null) {
                    mEssenceHelper.hide();
                }
                // Only the play tab hides the publish image here.
                mPublishIv.setVisibility(View.GONE);
                playGv.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onClickPublishTopic() {
        // 发布话题
        if (mCircleHelper.getCircle() != null) {
            turnTo(new PublishedTopicFragment().setCircle(mCircleHelper.getCircle()));
            if (mCircleHelper != null) {
                // After the publish page opens, the helper's current properties are reset.
                mCircleHelper.initProperties();
            }
        }
    }

    @Override
    public boolean goBack() {
        // Coming back from CircleListClickAddFragment switches the main activity to tab index 2
        // and reports the back press as handled.
        if (lastFragment instanceof CircleListClickAddFragment) {
            getMainActivity().setTabIndex(2);
            return true;
        }
        return super.goBack();
    }

    @Override
    public void initBackData() {
        // On return to this page, refreshes whichever list is visible and then restores the reply
        // bar; when the play grid is shown, nothing is refreshed.
        if (mCircleLv.getVisibility() == View.VISIBLE) {
            if (mCircleHelper != null) {
                mCircleHelper.refreshAdapter();
                restartReplyView();
            }
        } else if (mEssenceLv.getVisibility() == View.VISIBLE) {
            if (mEssenceHelper != null) {
                mEssenceHelper.refreshAdapter();
                restartReplyView();
            }
        }
    }

    private void restartReplyView() {
        if (bottomReply == null) {
            return;
        }
        // The reply bar is reopened only if it was open before, and it is re-initialized with the
        // topic, reply, position and status it held.
        if (bottomReply.getLastStatus()) {
            bottomReply.setVisibility(View.VISIBLE);
            bottomReply.initBottomReplyView(this, bottomReply.getCurTopic(), bottomReply.getCurReply(), bottomReply.getCurPosition(), bottomReply.getStatus());
        }
    }
}
