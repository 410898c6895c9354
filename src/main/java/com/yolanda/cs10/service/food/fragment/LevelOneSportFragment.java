/*
 * Shows a sport catalogue screen with two tabs from FoodNavigation: option 2 lists sport
 * categories in lv, and option 3 lists collected items in the pull-to-refresh refreshLv. Sport
 * categories arrive through setSportData before initData, and collected items arrive through
 * setStoredData. Tapping a category fetches its first page, searching queries the sports endpoint,
 * and collected-list refreshes request storedPage, each with a callback object that receives this
 * fragment. Tapping a collected item opens AddOrDelSportFragment. The keyboard is hidden both on
 * the back button and on goBack.
 */
package com.yolanda.cs10.service.food.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodAddListener;
import com.yolanda.cs10.service.food.adapter.FoodLevelAdapter;
import com.yolanda.cs10.service.food.adapter.FoodLevelListener;
import com.yolanda.cs10.service.food.adapter.SecondaryFoodAdapter;
import com.yolanda.cs10.service.food.view.FoodNavigation;
import com.yolanda.cs10.service.food.view.FoodNavigation.FoodNavigationChangedListener;
import com.yolanda.cs10.service.food.view.RefreshListView;
import com.yolanda.cs10.service.food.view.RefreshListView.OnRefreshListener;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;
import com.yolanda.cs10.service.food.view.share.FoodSearchView.OnSearchCallBack;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 一级运动分类页面
 */
public class LevelOneSportFragment extends BaseFragment implements FoodAddListener, FoodLevelListener,
        FoodNavigationChangedListener, OnRefreshListener, OnSearchCallBack {

    /**
     * Current tab: 2 for sport categories and 3 for collected items; it is set by the two adapter
     * setup methods.
     */
    int type;

    @ViewInject(id = R.id.sportNavigation)
    FoodNavigation sportNavigation;

    @ViewInject(id = R.id.sport_levelLv)
    ListView lv;

    // 运动分类adapter
    private FoodLevelAdapter sportAdapter;

    // 运动分类列表
    List<Food> sportData;

    // 收藏的运动项列表
    List<Food> storedData;

    // 收藏用的adapter
    SecondaryFoodAdapter storedadapter;

    /**
     * Search box; colseInput uses its searchEd field to find the window whose keyboard is hidden.
     */
    @ViewInject(id = R.id.sportSearch)
    FoodSearchView sportSearch;

    // 启用下拉刷新listview
    @ViewInject(id = R.id.sportlevelLv)
    RefreshListView refreshLv;

    // 页码
    int storedPage = 2;

    /**
     * Search endpoint, set once in initData to the sports search path.
     */
    private String urlType;

    @Override
    public int getResId() {
        return R.layout.sport_levelone;
    }

    @Override
    public void initThemeColor(int themeColor) {

    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.food_sport);
    }

    @Override
    public String getBackString() {
        return "  ";
    }

    @Override
    public void onBackClick() {
        // Hides the keyboard before the base class handles the back press.
        colseInput();
        super.onBackClick();
    }

    @Override
    protected void initData() {
        // The navigation starts in its sport mode; type is set to 2 here and again inside
        // setSportAdater.
        sportNavigation.initView(1);
        urlType = "v5/foods_and_sports/select_sports.json";
        type = 2;
        setSportAdater();
    }

    @Override
    protected void initListener() {
        sportNavigation.setListener(this);
        sportSearch.setSearchCallBack(this);
    }

    @Override
    public boolean goBack() {
        colseInput();
        return super.goBack();
    }

    @Override
    public void onOptionChanged(int option) {
        // Only options 2 and 3 change the view and type; any other option is ignored.
        switch (option) {
            case 2:
                setSportAdater();
                break;
            case 3:
                setStoredAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFoodLevel(Food food) {
        // Always requests page 1 of the tapped category; SecondaryFoodCallback gets this fragment
        // and the category.
        FoodApi.fetchFoodPage(this, 1, food.serverId, "v5/foods_and_sports/select_page_sports.json", true,
                new SecondaryFoodCallback(this, food));
    }

    // 刷新收藏列表
    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        // Both the refresh and the load-more gestures run this same request for storedPage.
        FoodApi.fetchCollectedFoods(getBaseActivity(), storedPage, new LoadMoreCallback(this));
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onSearch(String content) {
        // An empty query only shows a toast; a non-empty one searches the sports endpoint starting
        // at page 1.
        if (!content.equals("")) {
            FoodApi.searchFoods(this, content, urlType, 1, true, new SearchCallback(this, content));
        } else {
            ToastUtils.showToastOnUiThreadText("\u641c\u7d22\u7684\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    @Override
    public void addFood(int position) {
        // Unlike the food screen, no position is written to the session before the editor opens.
        Food food = storedData.get(position);
        AddOrDelSportFragment fragment = new AddOrDelSportFragment();
        fragment.setFood(food);
        turnTo(fragment);
    }

    // 关闭输入法方法
    final void colseInput() {
        // Gets the input service on each call and hides the keyboard tied to searchEd's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sportSearch.searchEd.getApplicationWindowToken(), 0);
    }

    /** 设置运动Adater */
    private void setSportAdater() {
        // The collected list is hidden first, so only the category list is visible once the new
        // mode 2 adapter is attached.
        refreshLv.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
        sportAdapter = new FoodLevelAdapter(getActivity(), sportData, lv, 2);
        lv.setAdapter(sportAdapter);
        lv.setOnItemClickListener(sportAdapter);
        sportAdapter.setListener(this);
        type = 2;
    }

    /** 设置我收藏的Adapter */
    public void setStoredAdapter() {
        // lv is hidden even when there are no collected items, in which case refreshLv is not
        // shown here.
        lv.setVisibility(View.GONE);
        if (storedData != null && storedData.size() > 0) {
            refreshLv.setVisibility(View.VISIBLE);
            storedadapter = new SecondaryFoodAdapter(getActivity(), storedData, refreshLv);
            refreshLv.setPullLoadEnable(true);
            refreshLv.setAdapter(storedadapter);
            // This fragment becomes the refresh listener, so gestures reach onRefresh and
            // onLoadMore.
            refreshLv.setmListViewListener(this);
            refreshLv.setOnItemClickListener(storedadapter);
            storedadapter.setListener(this);
        }
        type = 3;
    }

    /** 是否需要刷新 */
    @Override
    public void initBackData() {
        // The collected list is redrawn only when the session flag is set and tab 3 is current;
        // storedadapter must already exist.
        if (FoodApi.session.needRefresh) {
            if (sportNavigation.getCurOption() == 3) {
                storedadapter.notifyDataSetChanged();
            }
        }
    }

    // 关闭加载
    final void stopload() {
        // Stops both the refresh and the load-more indicators.
        refreshLv.stopRefresh();
        refreshLv.stopLoadMore();
    }

    public void setSportData(List<Food> sportData) {
        this.sportData = sportData;
    }

    public void setStoredData(List<Food> storedData) {
        this.storedData = storedData;
    }

    public void addData(List<Food> cuurentList, List<Food> newList) {
        // Appends in place; it also stores storedData into FoodApi.session.morningFoods, whichever
        // list was appended to.
        cuurentList.addAll(cuurentList.size(), newList);
        FoodApi.session.morningFoods = storedData;
    }
}
