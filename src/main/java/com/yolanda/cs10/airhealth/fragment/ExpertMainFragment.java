/*
 * Shows one expert's home page as three radio tabs: the expert's topics list, an essence topics
 * list and a grid of service entries. Only one of the three views is visible at a time, chosen by
 * showItem with the tab index. Topic changes made on other screens are stored by onPublishTopic
 * and onTopicChanged in curTopic, curPosition and status, applied to the visible list in
 * initBackData when the user returns, then cleared by initProperties. The bottom reply box reads
 * the same shared state when shown, and list scrolling hides it again.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.adapter.CircleTopicAdapter;
import com.yolanda.cs10.airhealth.adapter.TopicListAdapter;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

//专家首页
public class ExpertMainFragment extends BaseFragment implements TopicChangeListener, RefreshAndLoadListView.TopicReplyStatusListener {

    /**
     * These indexes must match both the order of the radio titles and the view order in showItem.
     */
    private static final int EXPERT_TAB = 0;
    private static final int ESSENCE_TAB = 1;
    private static final int SERVICE_TAB = 2;

    List<Topic> expertData;
    Expert expert;
    CircleTopicAdapter expertAdapter;
    /**
     * Row index of the topic to insert or replace when returning; it is 0 for a newly published
     * topic.
     */
    int curPosition;
    Topic curTopic;
    /**
     * Pending change to apply in initBackData; null means nothing to do on return.
     */
    ReplyEnum status;
    Reply curReply;
    @ViewInject(id = R.id.expertLv)
    RefreshAndLoadListView expertLv;
    @ViewInject(id = R.id.essenceLv)
    RefreshAndLoadListView essenceLv;
    @ViewInject(id = R.id.serviceGv)
    GridView gv;
    @ViewInject(click = "onClickPublishTopic", id = R.id.publishIv)
    ImageView publishIv;
    @ViewInject(id = R.id.bottomReply)
    BottomReplyView bottomReply;
    /**
     * Starts at 2 because page 1 of the expert's topics is passed in through setExpertData.
     */
    int circlePage = 2;
    int essencePage = 1;
    List<Topic> essenceData;
    TopicListAdapter essAdapter;
    private int selectIndex = 0;

    @Override
    public int getRadioDefaultIndex() {
        return selectIndex;
    }

    @Override
    public String[] getRadioTitles() {
        return BaseApp.loadStringArray(R.array.circle_title_bar_list_personal);
    }

    @Override
    public int getResId() {
        return R.layout.air_circle_main_fragment;
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.air_topic_contact;
    }

    @Override
    public void initBackData() {
        // Only acts if another screen reported a change; the state is then cleared so the same
        // change is not applied twice.
        if (status != null) {
            switch (status) {
                case ADD_TOPIC:
                    // A new topic goes to the top of the expert's list, and the expert's topic
                    // count goes up by one to match.
                    expertData.add(0, curTopic);
                    expert.topicNumber++;
                    expertAdapter.notifyDataSetChanged();
                    break;
                case FROM_TOPIC_REPLY:
                    // A reply updates the row in whichever topic list is currently showing, at the
                    // position recorded by onTopicChanged.
                    if (expertLv.getVisibility() == View.VISIBLE) { // 普通列表回来刷新
                        expertAdapter.replaceTopic(curPosition, curTopic);
                    } else if (essenceLv.getVisibility() == View.VISIBLE) {
                        essAdapter.replaceTopic(curPosition, curTopic);
                    }
                    break;

            }//end switch
            initProperties();
        }//end if
    }

    @Override
    protected void initData() {
        // Shows the topics list by default; setExpertData must have run already because
        // expertAdapter reads expertData and expert.
        showItem(EXPERT_TAB); // 默认显示专家列表
        expertAdapter();
        bottomReply.setListener(new ExpertReplyListener(this));
    }

    private void expertAdapter() {
        expertAdapter = new CircleTopicAdapter(this, expertData, expert, new TopicActionHandler(this));
        expertLv.setAdapter(expertAdapter);
        expertLv.setXListViewListener(new ExpertRefreshListener(this));
        // Load-more is offered only when the first page held at least 10 topics; with 9 or fewer
        // there is no footer.
        expertLv.setPullLoadEnable(expertData.size() >= 10);
        expertLv.setListener(this);
    }

    final void expertPageData() {
        // Requests the next page, circlePage, of the expert's topics; TopicsCallback handles the
        // result.
        AirhealthRequests.loadClubExperts(expert.getServerId(),
                "expert", circlePage, "", new TopicsCallback(this));
    }

    public void onClickPublishTopic() {
        // Clears any pending change and hides the reply box before opening the publish screen;
        // onPublishTopic then records the new topic for initBackData.
        initProperties();
        turnTo(new PublishedTopicFragment());
    }

    @Override
    public void onPublishTopic(Topic topic) {
        curTopic = topic;
        curPosition = 0;
        status = ReplyEnum.ADD_TOPIC;
    }

    @Override
    public void onRadioClicked(int index) {
        // Clears pending state from the previous tab first, so a change recorded there is not
        // applied to the newly shown list.
        initProperties();
        showItem(index);
        selectIndex = index;
        switch (index) {
            case EXPERT_TAB:
                expertAdapter();
                break;
            case ESSENCE_TAB:
                publishIv.setVisibility(View.GONE);
                // The essence list is requested only while essenceData is null; after that,
                // switching back rebuilds the adapter from the kept list.
                if (essenceData == null) {
                    getEssenceData();
                } else {
                    essenceAdapter();
                }
                break;
            case SERVICE_TAB:
                publishIv.setVisibility(View.GONE);
                serviceAdapter();
                break;

        }
    }

    /**
     * 切换时初始化变量
     */
    final void initProperties() {
        // Resetting the state also hides the reply box and the soft keyboard.
        status = null;
        curTopic = null;
        status = null;
        showBottomReply(false);
    }

    public void showBottomReply(boolean isVisible) {
        if (isVisible) {
            bottomReply.setVisibility(View.VISIBLE);
            // The reply box gets the current topic, reply, position and status, so onTopicChanged
            // must have set them first.
            bottomReply.initBottomReplyView(this, curTopic, curReply, curPosition, status);
        } else {
            bottomReply.setVisibility(View.GONE);
            // Hides the soft keyboard together with the box so it does not stay open over the
            // list.
            getBaseActivity().hideInput();
        }
    }

    @Override
    public void onRightClick() {
        // Opens a chat with this expert; setChatType(4) is passed as-is.
        turnTo(new ChatFragment().setChatType(4).setToUser(expert));
    }

    @Override
    public void onTopicChanged(Topic curTopic, int position, ReplyEnum status) {
        // Only records the change; nothing updates until initBackData runs on return.
        this.curTopic = curTopic;
        this.curPosition = position;
        this.status = status;
    }

    @Override
    public void onScrolling() { // 列表滚动时隐藏评论框
        showBottomReply(false);
    }

    @Override
    public void onShowFloatingView(boolean isShow) { // 精华列表显示时不显示发布按钮
        // While the essence list is visible the publish button stays hidden, whatever isShow says.
        if (essenceLv.getVisibility() == View.VISIBLE) {
            publishIv.setVisibility(View.GONE);
        } else {
            publishIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void getEssenceData() {
    }

    final void essenceAdapter() {
        essenceLv.setVisibility(View.VISIBLE);
        essAdapter = new TopicListAdapter(this, essenceData, new EssenceReplyHandler(this));
        essenceLv.setAdapter(essAdapter);
        essenceLv.setXListViewListener(new EssenceRefreshListener(this));
        // Same rule as the topics list: load-more only when at least 10 essence topics are
        // present.
        essenceLv.setPullLoadEnable(essenceData.size() >= 10);
        essenceLv.setListener(this);
    }

    private void essencePageData(List<Topic> data, int pageNum, boolean isAddTopic) {
        // Posts the update to the main thread so the list and adapter are only changed on the UI
        // thread.
        ThreadUtils.runOnMainThread(new EssenceDataRunnable(this, isAddTopic, data, pageNum));
    }

    final void essencePageData(int page) {
    }

    private void serviceAdapter() { // 服务中心的数据
        // Four service icons; the names from the string array go to the adapter with them, so both
        // lists should keep the same order.
        int[] icons = {R.drawable.air_circle_health_video, R.drawable.air_circle_health_article,
                R.drawable.air_circle_health_plan, R.drawable.air_circle_health_expert};
        String[] names = BaseApp.loadStringArray(R.array.air_circle_service_names);
        AnalyzerGridAdapter adapter = new AnalyzerGridAdapter(getActivity(), icons, names);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new ExpertItemClickListener(this));
    }

    private void showItem(int index) {
        // The array order (topics list, essence list, grid) gives the tab index of each view;
        // every other view is set to GONE.
        View[] views = new View[]{expertLv, essenceLv, gv};
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility((i == index ? View.VISIBLE : View.GONE));
        }
    }

    public void addData(List<Topic> mainData, List<Topic> data) {
        // Appends the new topics to the end of the given list in place.
        mainData.addAll(mainData.size(), data);
    }

    /**
     * Must be called before the page is displayed; expert supplies the id for paging and chat, and
     * expertData is the first page of topics.
     */
    public ExpertMainFragment setExpertData(List<Topic> expertData, Expert expert) {
        this.expert = expert;
        this.expertData = expertData;
        return this;
    }
}
