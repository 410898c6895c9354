/*
 * Shows a ranked list of experts, with two ranking tabs and a title-bar dropdown for picking an
 * expert category. The caller hands in the category list and the first page of experts through the
 * chained setters before the view is built, and initData then wires the tabs, the adapter, the
 * dropdown and the search box. Picking a category, pulling to refresh and loading more all call
 * AirhealthRequests.loadExpertList with "week" when type is 0 and "top" otherwise, plus the chosen
 * category position. Each network or dialog result is handled by a separate callback object that
 * gets this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.ExpertLevelAdapter;
import com.yolanda.cs10.airhealth.adapter.ExpertTypeAdapter;
import com.yolanda.cs10.airhealth.view.ExpertLevelItemView;
import com.yolanda.cs10.airhealth.view.ExpertType;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.HeadTabs;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

//专家列表页
public class ExpertListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, ExpertLevelItemView.ExpertLevelListener,
        RefreshAndLoadListView.IXListViewListener {

    /**
     * When this flag is true on return to the page, initBackData clears it and redraws the list
     * once; the code that sets it is not in this file.
     */
    public boolean isChange; // 返回时是否需要刷新列表
    @ViewInject(id=R.id.expertCatalogue)
    HeadTabs headTabs;
    @ViewInject(id=R.id.refreshAndLoadLv)
    RefreshAndLoadListView refreshAndLoadLv;
    /**
     * Built once in initPopupWindow; onCaptionTextClick and onItemClick read and dismiss it, so
     * initData must run before either.
     */
    PopupWindow expertPopupWindow;
    List<ExpertType> expertTypes;
    /**
     * The list the adapter shows; setExpertsLists points it at the caller's list object, so
     * appending to it also changes that list.
     */
    List<Expert> mainData;
    List<Expert> popularData;
    List<Expert> overallData;
    ExpertLevelAdapter adapter;
    /**
     * Index of the chosen category in expertTypes, sent as the category argument of every later
     * list request.
     */
    int position;
    /**
     * Next page number to request; it is 1 after the first data is shown and after each category
     * switch.
     */
    int page;
    /**
     * Never assigned here, so it stays 0 and requests use "week" unless a subclass or other code
     * changes it.
     */
    int type;
    @ViewInject(id=R.id.expertSearchView)
    FoodSearchView expertSearchView;
    private String title;

    public ExpertListFragment setExpertTypes(List<ExpertType> expertTypes) {
        this.expertTypes = expertTypes;
        return this;
    }

    /**
     * Keeps the caller's list as the overall ranking and makes mainData refer to that same object.
     */
    public ExpertListFragment setExpertsLists(List<Expert> overallData) {
        this.overallData = overallData;// 综合排名
        popularData = new ArrayList<Expert>();// 人气总榜
        mainData = new ArrayList<Expert>();// 主要数据集合
        mainData = this.overallData;

        return this;
    }

    @Override
    public String getCaption() {
        return title;
    }

    @Override
    public int getRadioDefaultIndex() {
        return type;
    }

    /**
     * Restores the normal arrow on the caption and, if isChange was set while away, refreshes the
     * adapter without a new request.
     */
    @Override
    public void initBackData() {
        setCaptionRightImage(true);
        getRadioDefaultIndex();
        getCaption();
        if (isChange) {
            isChange = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters: the adapter must exist before initComprehensiveData binds it, and expertTypes
     * must already be set because initPopupWindow feeds it to the dropdown.
     */
    @Override
    protected void initData() {
        title = BaseApp.getStringRes(R.string.air_health_expert_all_type);

        String[] headTitles = new String[] { BaseApp.getStringRes(R.string.air_health_add_expert_comprehensive_ranks),
                BaseApp.getStringRes(R.string.air_health_add_circle_popularity_total) };
        headTabs.initView(headTitles);

        adapter = new ExpertLevelAdapter(getActivity(), this);

        initComprehensiveData();
        // 下拉框方法
        initPopupWindow();

        setCaptionRightImage(true);

        expertSearchView.setSearchCallBack(new ExpertListSearchListener(this));
        // 排名标签切换
        headTabs.setListener(new ExpertListTabListener(this));
        refreshAndLoadLv.setXListViewListener(this);
    }

    /**
     * Binds the injected data and turns off load-more when fewer than 10 experts came in, treating
     * that as the last page; for example, 7 items mean no load-more footer.
     */
    private void initComprehensiveData() { // 初始化综合排名数据
        initAdapter();
        if (mainData.size() < 10) {
            refreshAndLoadLv.setPullLoadEnable(false);
        }

        page++;
    }

    /**
     * 下拉列表popwindow
     */
    public void initPopupWindow() {
        // 引入窗口配置文件
        View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.air_health_add_expert_popuwindow, null);
        // 弹出框中的专家类型列表
        ListView expertTypeLv = (ListView) view.findViewById(R.id.expertTypeLv);

        // The dropdown lists expertTypes in order, so the item position in onItemClick indexes
        // straight into that list.
        expertTypeLv.setAdapter(new ExpertTypeAdapter(getActivity(),0).setTypes(expertTypes));
        // Fixed width of 150dp and height that wraps the list; onCaptionTextClick uses this width
        // to center the popup.
        expertPopupWindow = new PopupWindow(expertTypeLv, DensityUtil.dpToPx(150), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // close it.
        expertPopupWindow.setFocusable(true);

        expertPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_popup_more));
        expertPopupWindow.setOutsideTouchable(true);
        expertPopupWindow.setOnDismissListener(new ExpertListDismissListener(this));
        expertTypeLv.setOnItemClickListener(this);
    }

    /**
     * 根据弹出框状态切换标题右侧图标
     */
    final void setCaptionRightImage(boolean isNormal) {
        TextView titleTv = getTitleBar().getCaptionTv();
        // Picks the "normal" arrow when the popup is closed and the "down" arrow when it is open.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), isNormal?R.drawable.expert_detail_popuwindow_normal:R.drawable.expert_detail_popuwindow_down);
        BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
        // setCompoundDrawablesRelative draws a drawable only if its bounds are already set, so the
        // bitmap's own size is used here.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        titleTv.setCompoundDrawablesRelative(null, null, drawable, null);
        titleTv.setCompoundDrawablePadding(DensityUtil.dpToPx(10));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the arrow from the caption text view so it does not stay on the title bar after
        // this page is gone.
        getTitleBar().getCaptionTv().setCompoundDrawablesRelative(null, null, null, null);
    }

    /**
     * 点击关注按钮
     */
    @Override
    public void clickAttentionBtn(final Button attentionBtn, final Expert expert) {
        // Shows a confirm dialog first; AttentionDialogAction gets the expert and the button so it
        // can follow through with attentionOrCancel.
        DialogFactory.showCustomDialog(getActivity(),
                new AttentionDialogAction(this,expert,attentionBtn));
    }

    /**
     * 卡片布局点击进入详情页
     */
    @Override
    public void clickDetailBtn(Expert expert, int position) {
        // Fetches the expert's detail page 1 before leaving; ExpertDetailCallback gets the list
        // position so it can update that row.
        AirhealthRequests.loadExpertDetail(this, expert.getServerId(), 1,new ExpertDetailCallback(this,position,expert));
    }

    /**
     * 关注或取消关注专家
     *
     * @param view 关注按钮
     * @param expertType 专家
     * @param attentionOrCancel 标志关注或取消
     */
    final void attentionOrCancel(final Button view, final Expert expertType, final int attentionOrCancel) {
        // attentionOrCancel is passed on as the follow/unfollow flag; AttentionCallback gets the
        // button so it can update its state.
        AirhealthRequests.attentUser(this, attentionOrCancel, expertType.getServerId(),0,
                new AttentionCallback(this,expertType,view));
    }

    /**
     *  更新专家列表适配数据
     */
    @Override
    protected void initAdapter() {
        // Rebinding the adapter on every call also resets the list view to the new data.
        adapter.setExperts(mainData);
        refreshAndLoadLv.setAdapter(adapter);
    }

    /**
     *  重写下拉框item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the dropdown and resets the arrow before loading, so the title shows the new
        // category name while the request runs.
        expertPopupWindow.dismiss();
        setCaptionRightImage(true);
        this.position = position;
        title = expertTypes.get(position).expertName;
        // Restarts paging: page 0 is requested for the new category, then page becomes 1 so that
        // load-more asks for the next page.
        page = 0;
        getTitleBar().getCaptionTv().setText(title);
        AirhealthRequests.loadExpertList(this, type == 0 ? "week" : "top", null, page, position,new ExpertListLoadCallback(this));
        page++;
    }

    @Override
    public void onCaptionTextClick() { // 标题文本的点击事件
        if (expertPopupWindow.isShowing()) {
            expertPopupWindow.dismiss();// 关闭
            setCaptionRightImage(true);
        } else {
            // Centers the popup under the caption; for example, a caption 400px wide and a popup
            // 300px wide give an offset of (400 - 300) / 2 = 50px.
            int offset = (getTitleBar().getCaptionTv().getWidth() - expertPopupWindow.getWidth()) / 2;
            expertPopupWindow.showAsDropDown(getTitleBar().getCaptionTv(),offset, DensityUtil.dpToPx(4),Gravity.CENTER_VERTICAL);
            setCaptionRightImage(false);
        }
    }

    /**
     *  将新数据追加到列表数据末尾
     */
    public void addData(List<Expert> mainData, List<Expert> data) {
        // Appends at the end of the list in place; an empty data list leaves it unchanged.
        mainData.addAll(mainData.size(), data);
    }

    /**
     *  上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Requests the current page value for the same category; ExpertLoadMoreCallback handles
        // the result.
        AirhealthRequests.loadExpertList(this,type == 0 ? "week" : "top", null, page, position,new ExpertLoadMoreCallback(this));
    }

    /**
     *  下拉刷新
     */
    @Override
    public void onRefresh() {
        // Always asks for page 1 of the current category, unlike onItemClick, which starts at page
        // 0.
        AirhealthRequests.loadExpertList(this,
                type == 0 ? "week" : "top",
                null, 1, position, new ExpertRefreshCallback(this));
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_add_circle_or_expert;
    }

}
