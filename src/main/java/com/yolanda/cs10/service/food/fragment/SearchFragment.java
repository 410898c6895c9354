/*
 * Shows food or sport search results, runs new searches, pages through more results and opens the
 * add screen for a chosen item. The type set before display picks the search endpoint: 2 for
 * sports, anything else for foods. The first result list arrives through setFoods and the query
 * text through setSearch. New searches and paging go through FoodApi.searchFoods with callback
 * objects that hold this fragment, and addData appends paged results. When there are no results,
 * the list is hidden and an upload link leads to QuickAddFragment.
 */
package com.yolanda.cs10.service.food.fragment;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodAddListener;
import com.yolanda.cs10.service.food.adapter.SecondaryFoodAdapter;
import com.yolanda.cs10.service.food.view.BottomLineEditText;
import com.yolanda.cs10.service.food.view.RefreshListView;
import com.yolanda.cs10.service.food.view.RefreshListView.OnRefreshListener;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SearchFragment extends BaseFragment implements FoodAddListener, OnRefreshListener {
	@ViewInject(id = R.id.foodSearthLv)
	RefreshListView lv;
	List<Food> foods;

	/**
	 * Paging starts at 2 because page 1 is the list already shown; both refresh and load-more
	 * request this value.
	 */
	int page = 2;
	int type;
	String search;
	String url = "";
	SecondaryFoodAdapter adapter;
	@ViewInject(id = R.id.addTv, click = "onUploadClick")
	TextView addTv;
	@ViewInject(id = R.id.searchBtn, click = "onClickSearch")
	Button searchBtn;
	@ViewInject(id = R.id.searchEdit)
	BottomLineEditText searchEd;
	@ViewInject(id = R.id.noSearchTv)
	TextView noSearchTv;

	Food food;

	public SearchFragment setType(int type) {
		this.type = type;
		return this;
	}

	public SearchFragment setSearch(String search) {
		this.search = search;
		return this;
	}

	public void setFoods(List<Food> foods) {
		this.foods = foods;
	}

	@Override
	public int getResId() {
		return R.layout.food_sport_search;
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.food_query);
	}

	@Override
	protected void initData() {
		addTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		addTv.setTextColor(BaseApp.getThemeColor());

		if (type == 2) {
			url = "v5/foods_and_sports/select_sports.json";
		} else {
			url = "v5/foods_and_sports/select_foods.json";
		}

		searchEd.setText(search);

		// Runs after the views are injected and foods has been supplied; a null or empty list goes
		// to the no-results branch.
		setNormalAdapter();

	}

	/**
	 * Ignores the passed color and reads the theme color directly; the button background is cast
	 * to GradientDrawable, so any other drawable type throws ClassCastException.
	 */
	@Override
	public void initThemeColor(int color) {
		((GradientDrawable) searchBtn.getBackground()).setColor(BaseApp.getThemeColor());
	}

	public void onClickSearch(View view) {
		search = searchEd.getText().toString();
		// The text is not trimmed, so only a fully empty box brings up the hint toast; a new
		// search always starts from page 1.
		if (search.equals("")) {
			ToastUtils.showToast(getResources().getString(R.string.food_search_hint));
			return;
		}
		FoodApi.searchFoods(this, search, url, 1, true, new SearchResultCallback(this));
	}

	public void onUploadClick() {
		// The upload screen gets the shared FoodApi session and a kind that matches this screen's
		// type.
		if (type == 2) {
			turnTo(new QuickAddFragment().setFirstData(FoodApi.session, UploadFoodFragment.FoodType.SPORT));
		} else {
			turnTo(new QuickAddFragment().setFirstData(FoodApi.session, UploadFoodFragment.FoodType.FOOD));
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	/**
	 * 动态加载数据
	 * <p>
	 */
	private void loadData() {
		// Refresh and load-more send the same request with the stored query, endpoint and current
		// page; results come back through SearchLoadMoreCallback.
		FoodApi.searchFoods(getBaseActivity(), search, url, page, false,
				new SearchLoadMoreCallback(this));
	}

	public void addData(List<Food> data, List<Food> list) {
		// Appends list to the end of data, the same as addAll(list).
		data.addAll(data.size(), list);
	}

	@Override
	public String getBackString() {
		return "   ";
	}

	final void setNormalAdapter() {
		// With results, the list is shown and the empty hint and upload link are hidden. The
		// adapter also serves as the item-click listener and reports add taps back through
		// addFood.
		if (null != foods && foods.size() != 0) {
			lv.setVisibility(View.VISIBLE);
			noSearchTv.setVisibility(View.GONE);
			addTv.setVisibility(View.GONE);
			adapter = new SecondaryFoodAdapter(getActivity(), foods, lv);
			lv.setPullLoadEnable(true);
			lv.setAdapter(adapter);
			lv.setmListViewListener(this);
			lv.setOnItemClickListener(adapter);
			adapter.setListener(this);
		} else {
			// With no results, the no-search text and the upload link are shown instead of the
			// list.
			noSearchTv.setText(getResources().getString(R.string.no_search));
			lv.setVisibility(View.GONE);
			addTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void addFood(int position) {
		// Item type 2 opens the sport editor and every other type the food editor, each given the
		// chosen Food.
		food = foods.get(position);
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

}
