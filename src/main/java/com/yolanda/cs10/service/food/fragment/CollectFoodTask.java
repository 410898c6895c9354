package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.util.ToastUtils;

class CollectFoodTask implements Runnable {
    final AddOrDelFoodFragment owner;
    final boolean collected;

    CollectFoodTask(AddOrDelFoodFragment owner, boolean collected) {
        this.owner = owner;
        this.collected = collected;
    }

    /**
     * Keeps the view, the food's stored flag and the session's cached lists in line with
     * collected. needRefresh is set whenever a cached list changes.
     */
    @Override
    public void run() {
        owner.categoryView.setCollection(collected);
        FoodApi.setStoredFlag(owner.food, collected);

        if (collected) {
            if (null != FoodApi.session.eveningFoods &&
                    FoodApi.session.eveningFoods.size() > 0 &&
                    FoodApi.indexInRecordList(owner.food) != -1) {
                FoodApi.session.needRefresh = true;
                // The slot replaced is this food's entry in the browsed list.
                FoodApi.session.eveningFoods.set(FoodApi.indexInRecordList(owner.food), owner.food);
            }
            // The food is added only when absent, which keeps history free of duplicates. An empty
            // list is fine here; a null one is skipped.
            if (-1 == FoodApi.indexInHistoryList(owner.food) && null != FoodApi.session.morningFoods) {
                FoodApi.session.needRefresh = true;
                FoodApi.session.morningFoods.add(owner.food);
            }
            ToastUtils.showToast("食物收藏成功");
        } else {
            if (null != FoodApi.session.eveningFoods &&
                    FoodApi.session.eveningFoods.size() > 0 &&
                    FoodApi.indexInRecordList(owner.food) != -1) {
                FoodApi.session.needRefresh = true;
                FoodApi.session.eveningFoods.set(FoodApi.indexInRecordList(owner.food), owner.food);
            }
            if (null != FoodApi.session.morningFoods &&
                    FoodApi.session.morningFoods.size() > 0 &&
                    FoodApi.indexInHistoryList(owner.food) != -1) {
                FoodApi.session.needRefresh = true;
                // Removes this food's entry. The checks skip a null or empty history and a food
                // that is not in it.
                FoodApi.session.morningFoods.remove(FoodApi.indexInHistoryList(owner.food));
            }
            ToastUtils.showToast("该食物已从您的收藏中移除");
        }
    }
}
