/*
 * Appends the next page to SecondaryFoodFragment's data, advancing page and refreshing the
 * adapter. A null or empty page only shows a nothing-left toast. owner.onStopLoad runs in both
 * cases.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodPageCallback;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class SecondaryLoadMoreCallback implements FoodPageCallback{

    final SecondaryFoodFragment owner;

    SecondaryLoadMoreCallback(SecondaryFoodFragment secondaryFoodFragment) {
        owner = secondaryFoodFragment;
    }


    @Override
    public void onPageLoaded(List<Food> data, int pageSize) {
        if (data == null || data.size() == 0) {
            ToastUtils.showToast("已无更多数据了!");
        } else {
            // page advances only when rows arrived, so after an empty reply the same page number
            // is used again.
            owner.page++;
            owner.addData(owner.data, data);
            owner.adapter.notifyDataSetChanged();
        }
        owner.onStopLoad();
    }
}
