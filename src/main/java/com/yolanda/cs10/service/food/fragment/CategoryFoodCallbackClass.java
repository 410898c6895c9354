package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodPageCallback;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

/**
 * The food page's twin of SecondaryFoodCallback: opens the subcategory screen only when items
 * exist, otherwise shows a toast. Input is closed before navigating.
 */
class CategoryFoodCallbackClass implements FoodPageCallback {
    final LevelOneFoodFragment fragment;
    final Food food;

    CategoryFoodCallbackClass(LevelOneFoodFragment fragment, Food item) {
        this.fragment = fragment;
        food = item;
    }

    @Override
    public void onPageLoaded(List<Food> items, int totalPages) {
        if (items != null && items.size() > 0) {
            SecondaryFoodFragment sec = new SecondaryFoodFragment();
            sec.setData(items);
            sec.setCategoryId(food.serverId);
            sec.setType(fragment.type);
            sec.setBackFood(food);
            fragment.colseInput();
            fragment.turnTo(sec);
        } else {
            ToastUtils.showToast("暂无数据");
        }
    }
}
