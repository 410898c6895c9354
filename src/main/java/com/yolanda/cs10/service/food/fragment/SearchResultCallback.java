/*
 * Shows a SearchFragment's first result page. Null or empty data shows the no-result text and the
 * add button and hides the list. Otherwise the data is stored and the normal adapter built.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.PagedFoodCallback;

import java.util.List;

class SearchResultCallback implements PagedFoodCallback{

    final SearchFragment owner;

    SearchResultCallback(SearchFragment searchFragment) {
        owner = searchFragment;
    }


    @Override
    public void onPageLoaded(List<Food> data, int count) {
        if (data == null || data.size() == 0) {
            owner.noSearchTv.setVisibility(View.VISIBLE);
            owner.noSearchTv.setText(owner.getResources().getString(R.string.no_search));
            owner.addTv.setVisibility(View.VISIBLE);
            owner.lv.setVisibility(View.GONE);
        } else {
            // The fragment's foods reference is replaced, not appended to, unlike the load-more
            // path.
            owner.foods = data;
            owner.setNormalAdapter();
        }
    }
}
