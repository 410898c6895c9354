/*
 * Shows the topics of one circle's product experience category. setCircle must be called before
 * initData, which builds a TopicQueryBuilder from the circle's id and the category, loads the
 * first page through TopicApi and registers a refresh listener. The load callbacks receive this
 * fragment. initProductRv and getMoreData work on topicList, which must be filled before either
 * runs. Pinned topics are counted so the adapter can place a separator after them, and a newly
 * published topic goes right below the pinned ones.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.adapter.TopicAdapter;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Topic;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 产品体验区
 */
public class ProductExperienceAreaFragment extends BaseFragment implements TopicChangeListener {
    @ViewInject(id = R.id.productRv)
    RefreshAndLoadListView productRv;

    private Circle circle;

    List<Topic> topicList;

    boolean refreshFlag;

    private TopicQueryBuilder builderParams;

    /**
     * Number of pinned topics in topicList, used as the adapter's separator position.
     */
    private int topCnt = 0;

    TopicAdapter adapter;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.product_experience_area);
    }

    @Override
    public int getResId() {
        return R.layout.product_area_fragment;
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.publish_topic;
    }

    @Override
    public void onRightClick() {
        turnTo(new PublishedTopicFragment().setCircle(circle));
    }

    @Override
    protected void initData() {
        // The query builder is kept so that getMoreData can reuse it with a cursor added.
        builderParams = new TopicQueryBuilder().setId(circle.getServerId()).setTopicClass(TopicCategory.PRODUCT_EXPERIENCE);
        getFirstDataFromServer();
        productRv.setXListViewListener(new ProductRefreshListener(this));
    }

    @Override
    public void initBackData() {

    }

    final void getFirstDataFromServer() {
        TopicApi.loadTopics(builderParams, new ProductFirstLoadCallback(this));
    }

    final void getMoreData() {// 以最后一条的更新时间加载更多
        // The last topic's update time is the paging cursor, for example the time of item 19 in a
        // list of 20. An empty list sends null.
        builderParams.setLastUpdateTime(topicList.size() == 0 ? null : topicList.get(topicList.size() - 1).updateTime);
        TopicApi.loadNewerTopics(builderParams, new ProductLoadMoreCallback(this));
    }

    /**
     * Counts every topic with isTop set, wherever it is in the list.
     */
    private int getTopCnt() {
        int cnt = 0;
        for (Topic topic : topicList) {
            if (topic.isTop) {
                ++cnt;
            }
        }
        return cnt;
    }

    /**
     * The first call creates the adapter and attaches it. Later calls reuse it, updating the
     * separator position and topics before redrawing.
     */
    final void initProductRv() {
        topCnt = getTopCnt();
        if (adapter == null) {
            adapter = new TopicAdapter(this, topCnt);
            adapter.setTopics(topicList);
            productRv.setAdapter(adapter);
        } else {
            adapter.setSeparatorPosition(topCnt);
            adapter.setTopics(topicList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureImageClick() {
        // Tapping the failure image retries the first-page load.
        getFirstDataFromServer();
    }

    @Override
    public void onTopicChanged(Topic topic, int type, ReplyEnum replyEnum) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishTopic(Topic topic) {
        // The new topic is inserted at index topCnt, right under the pinned ones. For example,
        // with 2 pinned topics it becomes item 2. This needs topicList and the adapter to exist,
        // so a topic published before the first load would fail here.
        topCnt = getTopCnt();
        adapter.setSeparatorPosition(topCnt);
        topicList.add(topCnt, topic);
        adapter.notifyDataSetChanged();
    }

    public ProductExperienceAreaFragment setCircle(Circle circle) {
        this.circle = circle;
        return this;
    }
}
