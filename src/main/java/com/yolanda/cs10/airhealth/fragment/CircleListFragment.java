/*
 * Shows a list of circles in two tabs, weekly active (type 0, request key "week") and total
 * ranking (type 1, request key "top"), each with its own list view, adapter, data list and next
 * page number. Call setCircleList before the fragment runs initData, because initData builds the
 * weekly list from that data at once. The total list is fetched the first time the tabs change.
 * Row clicks record curPosition so that setCircle can later replace that row. Pull-to-refresh,
 * load-more and search each go through AirhealthRequests.loadClubList with a callback that holds
 * this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.CircleAdapter;
import com.yolanda.cs10.airhealth.view.CircleLevelItemView.CircleLevelListener;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.IXListViewListener;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.HeadTabs;
import com.yolanda.cs10.common.view.HeadTabs.TabsChangedListener;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;
import com.yolanda.cs10.service.food.view.share.FoodSearchView.OnSearchCallBack;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CircleListFragment extends BaseFragment implements CircleLevelListener,
		IXListViewListener, TabsChangedListener, OnSearchCallBack {

	/**
	 * Injected view: the tab header, whose tab changes arrive in onTabChanged.
	 */
	@ViewInject(id = R.id.expertCatalogue)
	HeadTabs circleCatalogue;
	@ViewInject(id = R.id.expertSearchView)
	FoodSearchView circleSearchView;
	@ViewInject(id = R.id.refreshAndLoadLv)
	RefreshAndLoadListView refreshAndLoadLy;
	@ViewInject(id = R.id.refreshAndLoadTotalLv)
	RefreshAndLoadListView refreshAndLoadTotalLv;

	/**
	 * adapter is created in initData; adapterTotal is created on the first call to
	 * initCircleTotalDatas.
	 */
	CircleAdapter adapter, adapterTotal;
	List<Circle> circleList, circleTotalList;

	/**
	 * Next page numbers for load-more on each tab. Both start at 2, while a refresh always asks
	 * for page 0.
	 */
	int page = 2, pageTotal = 2;
	/**
	 * Index of the last row clicked. It stays -1 until onAddClick or onDetailClick runs, so
	 * setCircle with refreshAll true would call List.set(-1, ...) and throw before then.
	 */
	int curPosition = -1;
	/**
	 * Current tab: 0 is weekly active and any other value is the total ranking. It picks the
	 * request key and the page counter in onLoadMore and onRefresh.
	 */
	int type;

	boolean needChange;
	InputMethodManager imm;

	/**
	 * Gets the input method service and hides the soft keyboard from the search field's window.
	 */
	private void closeInput() {
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(circleSearchView.searchEd
				.getApplicationWindowToken(), 0);
	}

	/**
	 * Needs circleList to be non-null, because size() is called on it. Load-more is enabled only
	 * for a full first page, so 10 circles turn it on and 9 leave it off.
	 */
	final void initCircleDatas() {
		setWhickListViewVisiable(0);
		refreshAndLoadLy.setPullLoadEnable(circleList.size() >= 10);
		adapter.setCircles(circleList);
		refreshAndLoadLy.setAdapter(adapter);
	}

	/**
	 * Same 10-item threshold as the weekly list. The adapter is created the first time and reused
	 * after that.
	 */
	final void initCircleTotalDatas() {
		setWhickListViewVisiable(1);
		refreshAndLoadTotalLv.setPullLoadEnable(circleTotalList.size() >= 10);

		if (adapterTotal == null) {
			adapterTotal = new CircleAdapter(getActivity(), this);
		} else {
			adapterTotal.notifyDataSetChanged();
		}
		adapterTotal.setCircles(circleTotalList);

		refreshAndLoadTotalLv.setAdapter(adapterTotal);
	}

	/**
	 * Takes a 0 or 1 flag and shows exactly one list: 0 shows the weekly list and any other value
	 * shows the total list.
	 */
	private void setWhickListViewVisiable(int type) {
		refreshAndLoadLy.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
		refreshAndLoadTotalLv.setVisibility(type == 0 ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * 
	 * @param v
	 *            v为 0 是本周活跃 ，为1是总排行
	 */
	private void showListView(int v) {

		// The array order matches the tab index, so v = 1 shows refreshAndLoadTotalLv. A v outside
		// 0..1 hides both lists.
		ListView[] listViews = { refreshAndLoadLy, refreshAndLoadTotalLv };

		for (int i = 0; i < listViews.length; i++) {
			listViews[i].setVisibility(i == v ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.air_health_circle_list);
	}

	@Override
	public int getRadioDefaultIndex() {
		return type;
	}

	@Override
	public int getResId() {
		return R.layout.airhealth_add_circle_or_expert;
	}

	@Override
	public boolean goBack() {
		// The keyboard is hidden before leaving, whichever branch runs.
		closeInput();
		// When this screen was opened from CircleListClickAddFragment, back goes to a new
		// AirHealthFragment instead of the normal back step.
		if (lastFragment instanceof CircleListClickAddFragment) {
			turnTo(new AirHealthFragment());
			return true;
		}
		return super.goBack();
	}

	@Override
	public void initBackData() {
		getRadioDefaultIndex();
	}

	@Override
	protected void initData() {
		// Tab labels come from the circle_list_tabs string array. The weekly list is shown first.
		circleCatalogue.initView(BaseApp
				.getStringArray2(R.array.circle_list_tabs));
		adapter = new CircleAdapter(getActivity(), this);
		initCircleDatas();
	}

	@Override
	protected void initListener() {
		circleCatalogue.setListener(this);
		circleSearchView.setSearchCallBack(this);

		// Both lists share this fragment as their refresh and load-more listener. The type field
		// decides which tab a callback belongs to.
		refreshAndLoadLy.setXListViewListener(this);
		refreshAndLoadTotalLv.setXListViewListener(this);
	}

	@Override
	public void onAddClick(Circle circle, int curPosition) {//添加和申请
		// Remembered so that setCircle can replace this row when the request finishes.
		this.curPosition = curPosition;
		// Permission 1 or 2 starts a join. Circle type 0 saves a fixed set of six join/exit flags,
		// and other types call joinClubPremise. Permission 4 shows the denied tip. Any other value
		// does nothing.
		if (circle.permission == 1 || circle.permission == 2) {
			if (circle.getCircleType() == 0) {
				boolean[] flags = new boolean[] { true, false,true,false,false ,false};
				AirhealthRequests.saveJoinExitPermissionFlags(this, 1, circle.getServerId(), circle.permissions, flags, new CircleAddCallback(this, circle));
			} else {
				AirhealthRequests.joinClubPremise(this, circle.getServerId(), new CircleAddPermissionCallback(this, circle));
			}
		} else if (circle.permission == 4){
			DialogFactory.showCustomDialog(getActivity(), new CircleLookDetailDeniedTip(this, circle));
		}
	}

	@Override
	public void onCannotAddCircle(Circle circle) {
		DialogFactory.showCustomDialog(getActivity(), new CircleCanAddAction(
				this, circle));
	}

	@Override
	public void onCannotLookDetail(Circle circle) {
		DialogFactory.showCustomDialog(getActivity(),
				new CircleLookDetailDeniedDialog(this, circle));
	}

	@Override
	public void onDetailClick(Circle circle, int curPosition) {// 跳转到详情
		this.curPosition = curPosition;
		// Type 0 circles load the detail view directly. Other types load the detail for the user
		// through a callback.
		if (circle.getCircleType() == 0) {
			AirhealthRequests.loadClubDetailView(this, circle.getServerId());
		} else {
			AirhealthRequests.loadClubDetailForUser(this,
					circle.getServerId(),
					new CircleDetailOpenCallback(this));
		}
	}

	@Override
	public void onExitCircle(Button add, Circle circle) {
		// A category id of -1 gets the default-circle exit dialog. Other circles get the leave
		// dialog, which also receives the add button.
		if (circle.getClubCategoryId() == -1) {
			DialogFactory.showCustomDialog(getActivity(),
					new DefaultCircleExitAction(this));
		} else {
			DialogFactory.showCustomDialog(getActivity(), new CircleLeaveAction(
					this, circle, add));
		}

	}

	@Override
	public void onLoadMore() {
		// Tab 0 asks for "week" with page, and tab 1 asks for "top" with pageTotal.
		AirhealthRequests.loadClubList(this,
				type == 0 ? "week" : "top", type == 0 ? page : pageTotal,
				null, new CircleListMoreCallback(this));
	}

	@Override
	public void onRefresh() {// 本周活跃或者是总排行
		AirhealthRequests.loadClubList(this,
				type == 0 ? "week" : "top", 0, null,
				new CircleListLoadCallback(this));
	}

	@Override
	public void onSearch(String searchKey) {
		// A blank key only shows the search hint toast. Otherwise a "search" request for page 0 is
		// sent with the key.
		if (StringUtils.isNotBlank(searchKey)) {
			AirhealthRequests.loadClubList(this, "search", 0, searchKey, new CircleSearchCallback(this, searchKey));
		} else {
			ToastUtils.showToast(R.string.food_search_hint);
		}
	}

	@Override
	public void onTabChanged(int type) {
		this.type = type;
		// The visible list switches before any data is requested.
		showListView(this.type);
		// While circleTotalList is still null, every tab change requests the "top" list, even a
		// switch back to tab 0. After that, only the adapter of the selected tab is notified.
		if (circleTotalList == null) {
			AirhealthRequests.loadClubList(this,
					"top", 0, null, new CircleTotalRefreshCallback(this));
		} else {
			if (this.type == 0) {
				adapter.notifyDataSetChanged();
			} else {
				adapterTotal.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only acts when refreshAll is true. It replaces the row at curPosition in the current tab's
	 * list and redraws that list.
	 */
	public void setCircle(Circle circle, boolean refreshAll) {
		if (refreshAll) {
			if (type == 0) {
				circleList.set(curPosition, circle);
				adapter.notifyDataSetChanged();
			} else {
				circleTotalList.set(curPosition, circle);
				adapterTotal.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns this so it can be chained when the fragment is created.
	 */
	public CircleListFragment setCircleList(List<Circle> circleList) {
		this.circleList = circleList;
		return this;
	}

}
