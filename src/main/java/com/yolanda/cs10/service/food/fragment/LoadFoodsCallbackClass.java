package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.PagedFoodCallback;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

/**
 * The food page's twin of LoadMoreCallback: moves the page of collected foods to the main thread,
 * since appending updates the adapter and views.
 */
class LoadFoodsCallbackClass implements PagedFoodCallback {
    final LevelOneFoodFragment fragment;

    LoadFoodsCallbackClass(LevelOneFoodFragment f) {
        fragment = f;
    }

    @Override
    public void onPageLoaded(final List<Food> items, int totalPages) {
        ThreadUtils.runOnMainThread(new AppendPageTask(this, items));
    }
}
