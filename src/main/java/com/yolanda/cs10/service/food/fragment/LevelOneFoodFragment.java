/*
 * Shows a food catalogue screen whose tab is chosen through FoodNavigation: option 0 lists food
 * categories, option 1 lists dish categories, and option 3 lists the user's collected items.
 * Category lists are handed in through setFoodData and setDishesDate and are shown in the plain
 * ListView lv. The collected list is shown in refreshLv, which supports pull-to-refresh and
 * load-more, and the tab switches hide one of the two lists. Tapping a category, searching or
 * loading more starts a FoodApi request whose callback object receives this fragment. Tapping a
 * collected item opens AddOrDelFoodFragment, and initBackData redraws the collected list on return
 * when FoodApi.session.needRefresh is set.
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
 * 食物一级分类页面：食物、菜肴与我的收藏列表
 */
public class LevelOneFoodFragment extends BaseFragment implements FoodAddListener,
        FoodLevelListener, FoodNavigationChangedListener, OnRefreshListener, OnSearchCallBack {

    /**
     * Filled by the ViewInject binding from the layout; tab changes come back to onOptionChanged
     * once initListener registers this fragment.
     */
    @ViewInject(id = R.id.foodNavigation)
    FoodNavigation foodNavigation;

    /**
     * Plain list used for both the food and the dish category lists; its adapter is replaced on
     * every tab switch.
     */
    @ViewInject(id = R.id.food_levelLv)
    ListView lv;

    // 菜肴数据
    List<Food> dishesDate;

    // 刷新的listview
    @ViewInject(id = R.id.levelLv)
    RefreshListView refreshLv;

    // 搜索的控件
    @ViewInject(id = R.id.foodSearch)
    FoodSearchView foodSearch;

    // 我收藏的数据
    List<Food> storedData;

    // 我收藏的显示adapter
    SecondaryFoodAdapter storedAdapter;

    // 我收藏的页码
    int storedPage = 2;

    // 食物数据
    List<Food> foodData;

    /**
     * Page number for category and search requests; nothing in this class assigns it after this
     * initial 1.
     */
    private int page = 1;

    /**
     * Current tab as reported by FoodNavigation (0 foods, 1 dishes, 3 collected); onFoodLevel
     * reads it to choose the category endpoint.
     */
    public int type;

    /**
     * Search endpoint, set only in initData to the food search path, so searches on the dishes tab
     * use the same endpoint.
     */
    private String urlType;

    // 关闭输入法
    InputMethodManager imm;

    @Override
    public int getResId() {
        return R.layout.food_levelone;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.food_query);
    }

    @Override
    public String getBackString() {
        return "   ";
    }

    @Override
    public void initThemeColor(int themeColor) {

    }

    @Override
    public void onBackClick() {
        goBack();
    }

    @Override
    protected void initData() {
        // Opens on tab 0, and foodData must already be set because setFoodAdapter hands it
        // straight to the adapter.
        foodNavigation.initView(0);
        urlType = "v5/foods_and_sports/select_foods.json";
        type = 0;
        setFoodAdapter();
    }

    @Override
    protected void initListener() {
        foodNavigation.setListener(this);
        foodSearch.setSearchCallBack(this);
    }

    @Override
    public void onFoodLevel(Food food) {
        String url;
        // Type 0 requests single foods; any other type, including 1 for dishes, requests cooked
        // foods.
        if (type == 0) {
            url = "v5/foods_and_sports/select_page_single_foods.json";
        } else {
            url = "v5/foods_and_sports/select_page_cooked_foods.json";
        }
        jumpSecond(food, url);
    }

    private void jumpSecond(Food food, String url) {
        // CategoryFoodCallbackClass receives both this fragment and the tapped category so it can
        // handle the returned page.
        FoodApi.fetchFoodPage(this, page, food.serverId, url, true, new CategoryFoodCallbackClass(this, food));
    }

    @Override
    public void onLoadMore() {
        // Load-more and pull-to-refresh both run the same request for storedPage, so the callback
        // decides how the results are merged.
        loadData();
    }

    private void loadData() {
        FoodApi.fetchCollectedFoods(getBaseActivity(), storedPage, new LoadFoodsCallbackClass(this));
    }

    // 刷新收藏列表
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onOptionChanged(int option) {
        // type is overwritten before the switch, so an option with no case still changes which
        // endpoint onFoodLevel uses.
        type = option;
        switch (option) {
            case 1:
                setDishesAdapter();
                break;
            case 0:
                setFoodAdapter();
                break;
            case 3:
                // storedData must be non-null when tab 3 is chosen; with fewer than 10 collected
                // items refreshLv.remove() is called before the adapter is built.
                if (storedData.size() < 10) {
                    refreshLv.remove();
                }
                setStoredAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearch(String content) {
        // content must be non-null, because equals is called on it; an empty query only shows a
        // toast and sends no request.
        if (!content.equals("")) {
            FoodApi.searchFoods(this, content, urlType, page, true, new SearchFoodCallbackClass(this, content));
        } else {
            ToastUtils.showToastOnUiThreadText("\u641c\u7d22\u7684\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    @Override
    public void addFood(int position) {
        // The tapped position is stored in the shared session before the editor opens; the item is
        // looked up in storedData, so positions refer to the collected list.
        FoodApi.session.selectedPosition = position;
        Food food = storedData.get(position);
        AddOrDelFoodFragment fragment = new AddOrDelFoodFragment();
        fragment.setFood(food);
        turnTo(fragment);
    }

    // 关闭输入法方法
    final void colseInput() {
        // The service is fetched on every call and hides the keyboard opened for searchEd, using
        // that view's window token.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(foodSearch.searchEd.getApplicationWindowToken(), 0);
    }

    /** 设置我收藏的Adapter */
    public void setStoredAdapter() {
        // The adapter is only rebuilt when there are collected items; lv is hidden either way, so
        // with no items refreshLv keeps whatever visibility it had.
        if (storedData != null && storedData.size() > 0) {
            storedAdapter = new SecondaryFoodAdapter(getActivity(), storedData, refreshLv);
            refreshLv.setPullLoadEnable(true);
            refreshLv.setAdapter(storedAdapter);
            // This fragment becomes the refresh listener, so pull and load-more gestures reach
            // onRefresh and onLoadMore.
            refreshLv.setmListViewListener(this);
            refreshLv.setOnItemClickListener(storedAdapter);
            storedAdapter.setListener(this);
            refreshLv.setVisibility(View.VISIBLE);
        }
        lv.setVisibility(View.GONE);
    }

    public void setDishesAdapter() {
        // Mode 1 marks the dish list; this fragment is set as the FoodLevelListener, so taps on a
        // row reach onFoodLevel.
        FoodLevelAdapter adapter = new FoodLevelAdapter(getActivity(), dishesDate, lv, 1);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(adapter);
        adapter.setListener(this);
        refreshLv.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
    }

    private void setFoodAdapter() {
        // Mode 0 marks the food list; refreshLv is then hidden so only the category list shows.
        FoodLevelAdapter adapter = new FoodLevelAdapter(getActivity(), foodData, lv, 0);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(adapter);
        adapter.setListener(this);

        refreshLv.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
    }

    /** 是否需要刷新 */
    @Override
    public void initBackData() {
        // The redraw happens only when the session flag is set and the collected tab is current;
        // storedAdapter must already exist, which setStoredAdapter ensures when there was data.
        if (FoodApi.session.needRefresh) {
            if (foodNavigation.getCurOption() == 3) {
                storedAdapter.notifyDataSetChanged();
            }
        }
    }

    // 关闭加载
    final void stopLoad() {
        // Ends both the header refresh and the footer load indicators, so it works whichever
        // gesture started the request.
        refreshLv.stopRefresh();
        refreshLv.stopLoadMore();
    }

    // 返回前关闭输入法
    @Override
    public boolean goBack() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        colseInput();
        return super.goBack();
    }

    public void setDishesDate(List<Food> dishesDate) {
        this.dishesDate = dishesDate;
    }

    public void setFoodData(List<Food> foodData) {
        this.foodData = foodData;
    }

    public void addData(List<Food> cuurentList, List<Food> newList) {
        // Appends newList in place at the end of cuurentList, so an adapter that holds the same
        // list shows the new rows after it is notified.
        cuurentList.addAll(cuurentList.size(), newList);
    }

    public void setStoredData(List<Food> storedData) {
        this.storedData = storedData;
    }

}
