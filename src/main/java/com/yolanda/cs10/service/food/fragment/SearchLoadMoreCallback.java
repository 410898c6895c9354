/*
 * Passes each loaded search page to an AppendSearchDataRunnable through
 * ThreadUtils.runOnMainThread. SearchFragment's list and adapter are therefore changed on the main
 * thread. The count argument is not used.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.PagedFoodCallback;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

class SearchLoadMoreCallback implements PagedFoodCallback {

    final SearchFragment owner;

    SearchLoadMoreCallback(SearchFragment searchFragment) {
        owner = searchFragment;
    }


    @Override
    public void onPageLoaded(List<Food> data, int count) {
        ThreadUtils.runOnMainThread(new AppendSearchDataRunnable(this,data));
    }
}
