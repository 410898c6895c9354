/*
 * Shows a list of private messages handed in through setPrivateList, which must be called before
 * initData, in a pull-to-refresh list. page holds the page number the next request uses. A refresh
 * resets it to 1, and load-more requests the current value. The reply callbacks are separate
 * classes that receive this fragment, and addData appends a fetched page to a list.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.SystemMessageAdapter;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.SystemMsg;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 私信消息
 */
public class PrivatelyMessageFragment extends BaseFragment implements RefreshAndLoadListView.IXListViewListener {

    @ViewInject(id = R.id.refreshLv)
    RefreshAndLoadListView refreshLv;// ListView

    SystemMessageAdapter adapter;

    List<SystemMsg> list;// 消息列表

    /**
     * Pages are numbered from 1, and this is the page number the next load-more asks for.
     */
    int page = 1;// 页数是1起始

    /**
     * 设置消息列表
     *
     * @param list
     */
    public PrivatelyMessageFragment setPrivateList(List<SystemMsg> list) {
        this.list = list;
        return this;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.privately_message);
    }

    @Override
    public int getResId() {
        return R.layout.air_privately_message_fragment;
    }

    @Override
    protected void initData() {
        refreshLv.setVerticalScrollBarEnabled(false);//隐藏竖向滚动条
        adapter = new SystemMessageAdapter(getActivity(), list);
        refreshLv.setAdapter(adapter);
        refreshLv.setXListViewListener(this);//设置接口回调

        //少于10条时禁用加载更多，否则页码增加
        if (list.size() < 10) {
            refreshLv.setPullLoadEnable(false);
        } else {
            page++;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for the first page again.
        page = 1;
        AirhealthRequests.loadMessageList(this, page, new PrivateMessageRefreshCallback(this));// 刷新Request
    }

    @Override
    public void onLoadMore() {
        // This method does not change page; advancing to the next page is left to the callback.
        AirhealthRequests.loadMessageList(this, page, new PrivateMessageLoadMoreCallback(this));
    }

    /**
     * 将新数据追加到源数据末尾
     *
     * @param list       源数据集合
     * @param getSysInfo 新数据集合
     */
    public void addData(List<SystemMsg> list, List<SystemMsg> getSysInfo) {
        // Inserting at index list.size() appends the new messages to the end of the same list in
        // place.
        list.addAll(list.size(), getSysInfo);
    }
}
