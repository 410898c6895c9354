/*
 * Shows search results for either circles (type 0) or experts (any other type) in a
 * pull-to-refresh list, or an empty-result message when the supplied list is null or empty.
 * Callers hand in the results and mode through setCircle or setExpert, and the key through
 * setSearchKey, before initData runs. The search button clears the shown list and requests page 0
 * with the typed key. Refresh and load-more send the current page with no key. Item handlers
 * record curPosition so that backChangeCircleView and backChangeExpertView can replace the edited
 * entry in place when a detail or join flow reports a change.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.CircleAdapter;
import com.yolanda.cs10.airhealth.adapter.ExpertLevelAdapter;
import com.yolanda.cs10.airhealth.view.CircleLevelItemView;
import com.yolanda.cs10.airhealth.view.ExpertLevelItemView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.service.food.view.BottomLineEditText;
import com.yolanda.cs10.service.food.view.RefreshListView;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirHealthSearchFragment extends BaseFragment implements CircleLevelItemView.CircleLevelListener, ExpertLevelItemView.ExpertLevelListener, RefreshListView.OnRefreshListener {

    @ViewInject(id = R.id.searchEdit)
    BottomLineEditText searchEdit;
    @ViewInject(id = R.id.searchBtn, click = "onClickSearchBtn")
    Button searchBtn;
    @ViewInject(id = R.id.searchLv)
    RefreshListView searchLv;
    @ViewInject(id = R.id.noCircleSearchTv)
    TextView noCircleSearchTv;
    List<Circle> circles;
    CircleAdapter circleLevelAdapter;
    ExpertLevelAdapter expertLevelAdapter;
    /**
     * Mode switch read by initData, onClickSearchBtn and loadDatas: 0 means circles, every other
     * value means experts.
     */
    int type;
    /**
     * Page index sent with each list request; a new search sets it back to 0.
     */
    int page = 0;
    private String searchKey;
    /**
     * Passed unchanged to loadExpertList as given to setExpert.
     */
    private int position;
    List<Expert> experts;
    /**
     * Index of the row last acted on, set by onAddClick, onDetailClick and clickDetailBtn and read
     * by the backChange methods.
     */
    int curPosition;//当前位置

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.food_search);
    }

    @Override
    public String getBackString() {
        return "";
    }

    @Override
    protected void initData() {
        // searchKey is only set by setSearchKey, so without that call the box is filled with null.
        searchEdit.setText(searchKey);
        if (type == 0) {
            initCirclesAdapter();
        } else {
            initExpertsAdapter();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_search_circle;
    }

    /**
     * The list, adapter and refresh listener are set up only when there is at least one circle.
     * Pull-up loading is enabled only for 10 or more results: 7 results disable it, 10 enable it.
     * With no results the list is hidden and the listener is never registered, so onRefresh and
     * onLoadMore cannot fire.
     */
    final void initCirclesAdapter() {
        if (circles != null && circles.size() != 0) {
            searchLv.setVisibility(View.VISIBLE);
            noCircleSearchTv.setVisibility(View.GONE);
            circleLevelAdapter = new CircleAdapter(getActivity(), this).setCircles(circles);
            if (circles.size() < 10)
                searchLv.setPullLoadEnable(false);
            else
                searchLv.setPullLoadEnable(true);
            searchLv.setAdapter(circleLevelAdapter);
            searchLv.setmListViewListener(this);
        } else {
            noCircleSearchTv.setVisibility(View.VISIBLE);
            searchLv.setVisibility(View.GONE);
            noCircleSearchTv.setText(R.string.air_health_search_circle_content_null);
        }
    }

    /**
     * A blank key only shows the hint toast and sends no request. Otherwise the current list is
     * cleared in place and page 0 is requested with the key. The clear needs a non-null list from
     * setCircle or setExpert. The adapter is notified only if it exists, since the init methods
     * create it only for a non-empty first result.
     */
    public void onClickSearchBtn(View view) {
        String key = searchEdit.getText().toString();
        if (StringUtils.isBlank(key)) {
            ToastUtils.showToast(getResources().getString(R.string.food_search_hint));
        } else {
            if (type == 0) {
                page = 0;
                circles.clear();
                if (circleLevelAdapter != null) circleLevelAdapter.notifyDataSetChanged();
                AirhealthRequests.loadClubList(this, "search", page, key, new AirHealthSearchCircleCallback(this));
            } else {
                page = 0;
                experts.clear();
                if (expertLevelAdapter != null) expertLevelAdapter.notifyDataSetChanged();
                AirhealthRequests.loadExpertList(this, "search", key, page, position, new ExpertsLoadCallback(this));
            }
        }

    }

    /**
     * Fluent setter that fixes both the result list and the mode; it must run before initData
     * reads them.
     */
    public AirHealthSearchFragment setCircle(List<Circle> circles, int type) {
        this.circles = circles;
        this.type = type;
        return this;
    }

    /**
     * Permission 1 or 2 starts a join. Circle type 0 saves a fixed six-flag array through
     * saveJoinExitPermissionFlags, while other circle types first call joinClubPremise. Permission
     * 4 shows a dialog instead, and every other permission value does nothing.
     */
    @Override
    public void onAddClick(Circle circle, int position) {
        this.curPosition = position;
        if (circle.permission == 1 || circle.permission == 2) {
            if (circle.getCircleType() == 0) {
                boolean[] joinOrexitParams = new boolean[]{true, false, true, false, false, false};
                AirhealthRequests.saveJoinExitPermissionFlags(this, 1, circle.getServerId(), circle.permissions, joinOrexitParams, new CircleJoinCallback(this, circle));
            } else {
                AirhealthRequests.joinClubPremise(this, circle.getServerId(), new CirclePermissionCallback(this, circle));
            }
        } else if (circle.permission == 4) {
            DialogFactory.showCustomDialog(getActivity(), new CannotViewCircleDetailAction(this, circle));
        }
    }

    @Override
    public void onCannotAddCircle(Circle circle) {
        DialogFactory.showCustomDialog(getActivity(), new CannotAddCircleAction(this, circle));
    }

    /**
     * Circle type 0 requests the detail view with no callback; other types go through
     * CircleDetailCallback with this fragment.
     */
    @Override
    public void onDetailClick(Circle circle, int position) {
        this.curPosition = position;
        if (circle.getCircleType() == 0) {
            AirhealthRequests.loadClubDetailView(this, circle.getServerId());
        } else {
            AirhealthRequests.loadClubDetailForUser(this, circle.getServerId(), new CircleDetailCallback(this));
        }
    }

    @Override
    public void onCannotLookDetail(Circle circle) {
        DialogFactory.showCustomDialog(getActivity(), new CannotViewCircleDetailPrompt(this, circle));
    }

    @Override
    public void onExitCircle(Button exitBtn, Circle circle) {
        DialogFactory.showCustomDialog(getActivity(), new ExitCircleAction(this, circle, exitBtn));
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setcircles(List<Circle> circles) {
        this.circles = circles;
    }

    @Override
    public void onRefresh() {
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        loadDatas();
    }

    /**
     * Sends the list request with a null key, then notifies the adapter and stops both indicators
     * at once, before any response arrives. The adapter is used without a null check because this
     * method is reached only through the listener, and the init methods register that listener
     * only after creating the adapter.
     */
    private void loadDatas() {
        if (type == 0) {
            AirhealthRequests.loadClubList(this, "search", page, null, new CirclesLoadCallback(this));
            circleLevelAdapter.notifyDataSetChanged();
        } else {
            AirhealthRequests.loadExpertList(this, "search", null, page, position, new ExpertsAppendCallback(this));
            expertLevelAdapter.notifyDataSetChanged();
        }
        searchLv.stopLoadMore();
        searchLv.stopRefresh();
    }

    /**
     * Replaces the entry at curPosition only when isChange is true. The index is the one recorded
     * by the latest onAddClick or onDetailClick.
     */
    public void backChangeCircleView(boolean isChange, Circle circle) {
        if (isChange) {
            circles.set(curPosition, circle);
            circleLevelAdapter.setCircles(circles);
            circleLevelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same in-place replacement for experts, using the index recorded by clickDetailBtn.
     */
    public void backChangeExpertView(boolean isChange, Expert expert) {
        if (isChange) {
            experts.set(curPosition, expert);
            expertLevelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors initCirclesAdapter for experts: the same 10-item threshold for pull-up loading, and
     * the expert-specific empty message.
     */
    final void initExpertsAdapter() {
        if (experts != null && experts.size() != 0) {
            searchLv.setVisibility(View.VISIBLE);
            noCircleSearchTv.setVisibility(View.GONE);
            expertLevelAdapter = new ExpertLevelAdapter(getActivity(), this).setExperts(experts);
            if (experts.size() < 10)
                searchLv.setPullLoadEnable(false);
            else
                searchLv.setPullLoadEnable(true);
            searchLv.setAdapter(expertLevelAdapter);
            searchLv.setmListViewListener(this);
        } else {
            noCircleSearchTv.setVisibility(View.VISIBLE);
            searchLv.setVisibility(View.GONE);
            noCircleSearchTv.setText(R.string.air_health_search_expert_content_null);
        }

    }

    /**
     * Fluent setter for expert mode; position is kept only to be forwarded to loadExpertList.
     */
    public AirHealthSearchFragment setExpert(List<Expert> experts, int type, int position) {
        this.experts = experts;
        this.type = type;
        this.position = position;
        return this;
    }

    @Override
    public void clickDetailBtn(Expert expert, int position) {//点击专家查看详情
        this.curPosition = position;
        // Requests the expert's detail with the fixed argument 1 and hands the result to
        // ExpertClickCallback.
        AirhealthRequests.loadExpertDetail(this, Long.valueOf(expert.getServerId()), 1, new ExpertClickCallback(this));
    }

    @Override
    public void clickAttentionBtn(Button btn, Expert expert) {
        DialogFactory.showCustomDialog(getActivity(), new ExpertAttentionAction(AirHealthSearchFragment.this, expert, btn));
    }

}
