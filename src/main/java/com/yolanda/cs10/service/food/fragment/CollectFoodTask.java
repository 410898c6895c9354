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
     * Keeps the view, the food's stored flag and the cached FoodCategory lists in line with
     * collected. dirty is set whenever a cached list changes.
     */
    @Override
    public void run() {
        owner.categoryView.setCollection(collected);
        FoodApi.setStoredFlag(owner.food, collected);

        if (collected) {
            if (null != FoodApi.FoodCategory.recordList &&
                    FoodApi.FoodCategory.recordList.size() > 0 &&
                    FoodApi.indexInRecordList(owner.food) != -1) {
                FoodApi.FoodCategory.dirty = true;
                // The slot replaced is FoodCategory.recordIndex, not a value computed here, so it
                // must point at this food's entry.
                FoodApi.FoodCategory.recordList.set(FoodApi.FoodCategory.recordIndex, owner.food);
            }
            // The food is added only when absent, which keeps history free of duplicates. An empty
            // list is fine here; a null one is skipped.
            if (-1 == FoodApi.indexInHistoryList(owner.food) && null != FoodApi.FoodCategory.historyList) {
                FoodApi.FoodCategory.dirty = true;
                FoodApi.FoodCategory.historyList.add(owner.food);
            }
            ToastUtils.showToast("食物收藏成功");
        } else {
            if (null != FoodApi.FoodCategory.recordList &&
                    FoodApi.FoodCategory.recordList.size() > 0 &&
                    FoodApi.indexInRecordList(owner.food) != -1) {
                FoodApi.FoodCategory.dirty = true;
                FoodApi.FoodCategory.recordList.set(FoodApi.FoodCategory.recordIndex, owner.food);
            }
            if (null != FoodApi.FoodCategory.historyList &&
                    FoodApi.FoodCategory.historyList.size() > 0 &&
                    FoodApi.indexInHistoryList(owner.food) != -1) {
                FoodApi.FoodCategory.dirty = true;
                // Removes at historyIndex, which must be this food's position. The checks skip a
                // null or empty history and a food that is not in it.
                FoodApi.FoodCategory.historyList.remove(FoodApi.FoodCategory.historyIndex);
            }
            ToastUtils.showToast("该食物已从您的收藏中移除");
        }
    }
}
