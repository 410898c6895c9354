/*
 * Shows one category of foods or sports as a pageable list, with a search box that jumps to
 * results and taps that open an add screen. Callers set the category id, header item, type and
 * first page of data before display. Type 0, type 1 and any other value pick the single-food,
 * cooked-food or sport page endpoint, each with a matching search endpoint. Paging goes through
 * FoodApi.fetchFoodPage and a callback holding this fragment, which appends through addData and
 * stops the indicators through onStopLoad. FoodApi.session holds shared state: the loaded list in
 * eveningFoods, the tapped position in selectedPosition, and needRefresh to rebuild the list on
 * return.
 */
package com.yolanda.cs10.service.food.fragment;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodAddListener;
import com.yolanda.cs10.service.food.adapter.SecondaryFoodAdapter;
import com.yolanda.cs10.service.food.view.FoodNavigation;
import com.yolanda.cs10.service.food.view.RefreshListView;
import com.yolanda.cs10.service.food.view.RefreshListView.OnRefreshListener;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;
import com.yolanda.cs10.service.food.view.share.FoodSearchView.OnSearchCallBack;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 圆盘分类
 *
 */
public class SecondaryFoodFragment extends BaseFragment implements FoodAddListener,
		OnRefreshListener, OnSearchCallBack {

	@ViewInject(id = R.id.secondLv)
	RefreshListView secondLv;
	/**
	 * Its name is the screen caption, so it must be set before getCaption runs or a
	 * NullPointerException follows.
	 */
	Food backFood;
	long categoryId;
	int type;
	/**
	 * url pages through the category, while urlType is the search endpoint used by onSearch.
	 */
	String url;
	String urlType;
	/**
	 * Starts at 2 since the first page arrives through setData.
	 */
	int page = 2;
	SecondaryFoodAdapter adapter;
	List<Food> data;
	@ViewInject(id = R.id.foodNavigation)
	FoodNavigation foodNavigation;
	@ViewInject(id = R.id.search)
	FoodSearchView search;

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setBackFood(Food backFood) {
		this.backFood = backFood;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setData(List<Food> data) {
		this.data = data;
	}

	@Override
	public int getResId() {
		return R.layout.food_secondary;
	}

	@Override
	public String getCaption() {
		return backFood.name;
	}

	@Override
	protected void initData() {
		if (type == 0) {
			url = "v5/foods_and_sports/select_page_single_foods.json";
			urlType = "v5/foods_and_sports/select_foods.json";
		} else if (type == 1) {
			url = "v5/foods_and_sports/select_page_cooked_foods.json";
			urlType = "v5/foods_and_sports/select_foods.json";
		} else {
			url = "v5/foods_and_sports/select_page_sports.json";
			urlType = "v5/foods_and_sports/select_sports.json";
		}

		// The adapter wraps the list passed in through setData, serves as the item-click listener
		// and reports add taps back through addFood.
		adapter = new SecondaryFoodAdapter(getActivity(), data, secondLv);
		secondLv.setPullLoadEnable(true);
		secondLv.setAdapter(adapter);
		secondLv.setOnItemClickListener(adapter);
		secondLv.setmListViewListener(this);
		adapter.setListener(this);

		search.setSearchCallBack(this);

	}

	@Override
	public void initThemeColor(int color) {

	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	public void addData(List<Food> data, List<Food> list) {
		data.addAll(data.size(), list);
		// The shared session ends up pointing at this fragment's field list, which initBackData
		// reads back on return.
		FoodApi.session.eveningFoods = this.data;
	}

	/**
	 * 动态加载数据
	 * <p>
	 */
	private void loadData() {
		// Both pull-to-refresh and load-more request the current page for categoryId; results
		// return through SecondaryLoadMoreCallback.
		FoodApi.fetchFoodPage(this, page, categoryId, url, false, new SecondaryLoadMoreCallback(
				this));
	}

	@Override
	public void addFood(int position) {
		// The tapped index is stored in the shared session before the add screen opens.
		FoodApi.session.selectedPosition = position;
		Food food = data.get(position);
		if (food.type == 2) {
			AddOrDelSportFragment addOrDelFragment = new AddOrDelSportFragment();
			addOrDelFragment.setFood(food);
			turnTo(addOrDelFragment);
		} else {
			AddOrDelFoodFragment addOrDelFragment = new AddOrDelFoodFragment();
			addOrDelFragment.setFood(food);
			turnTo(addOrDelFragment);
		}

	}

	@Override
	public void onSearch(String str) {
		// An empty query shows the hint toast. Otherwise the search starts at page 1 on the type's
		// search endpoint, and the query is also passed to the callback.
		if (!str.equals("")) {
			FoodApi.searchFoods(this, str, urlType, 1, true, new SearchNavigateCallback(this, str));
		} else {
			ToastUtils.showToast(getResources().getString(R.string.food_search_hint));
		}
	}

	@Override
	public String getBackString() {
		return "   ";
	}

	@Override
	public void initBackData() {
		// Only when session.needRefresh is set is the list replaced by session.eveningFoods and
		// the adapter and listeners rebuilt; otherwise the current list stays.
		if (FoodApi.session.needRefresh) {
			data = FoodApi.session.eveningFoods;
			adapter = new SecondaryFoodAdapter(getActivity(), data, secondLv);
			secondLv.setPullLoadEnable(true);
			secondLv.setAdapter(adapter);
			secondLv.setmListViewListener(this);
			secondLv.setOnItemClickListener(adapter);
			adapter.setListener(this);
		}

	}

	final void closeInput() {
		// Hides the soft keyboard using the search field's window token; getActivity must be
		// non-null here.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search.searchEd.getApplicationWindowToken(), 0);
	}

	final void onStopLoad() {
		// Stops both indicators, since either refresh or load-more may have started the request.
		secondLv.stopRefresh();
		secondLv.stopLoadMore();
	}
}
