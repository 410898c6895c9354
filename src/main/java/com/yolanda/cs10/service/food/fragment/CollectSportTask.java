/*
 * Applies a collect or uncollect result to a sport. It updates the owner's category view, the
 * stored flag through FoodApi and on the object itself, and the session's cached lists. When
 * collected, it writes the sport into its slot in eveningFoods if present and appends it to
 * morningFoods if absent. Otherwise it rewrites the eveningFoods slot and removes the sport from
 * morningFoods. needRefresh is set each time a cached list changes.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.util.ToastUtils;

class CollectSportTask implements Runnable {

    final AddOrDelSportFragment owner;
    final boolean collected;

    CollectSportTask(AddOrDelSportFragment owner, boolean collected) {
        this.owner = owner;
        this.collected = collected;
    }

    @Override
    public void run() {
        owner.categorySport.setCollection(collected);
        FoodApi.setStoredFlag(owner.food, collected);

        if (collected) {
            owner.food.hasStored = true;
            // 更新运动、历史和记录
            if (null != FoodApi.session.eveningFoods &&
                    FoodApi.session.eveningFoods.size() > 0 &&
                    FoodApi.indexInRecordList(owner.food) != -1) {
                FoodApi.session.needRefresh = true;
                // Writes at this sport's entry in the browsed list.
                FoodApi.session.eveningFoods.set(FoodApi.indexInRecordList(owner.food), owner.food);
            }
            // The sport is appended only when it is not already in the history, so repeating the
            // collect adds no duplicate. With no size check, an empty history still gets the
            // entry.
            if (-1 == FoodApi.indexInHistoryList(owner.food) && null != FoodApi.session.morningFoods) {
                FoodApi.session.needRefresh = true;
                FoodApi.session.morningFoods.add(owner.food);
            }
            ToastUtils.showToast("运动收藏成功");
        } else {
            owner.food.hasStored = false;
            if (null != FoodApi.session.eveningFoods &&
                    FoodApi.session.eveningFoods.size() > 0 &&
                    FoodApi.indexInRecordList(owner.food) != -1) {
                FoodApi.session.needRefresh = true;
                // The slot is rewritten so the list holds this object, whose hasStored is now
                // false.
                FoodApi.session.eveningFoods.set(FoodApi.indexInRecordList(owner.food), owner.food);
            }
            if (null != FoodApi.session.morningFoods &&
                    FoodApi.session.morningFoods.size() > 0 &&
                    FoodApi.indexInHistoryList(owner.food) != -1) {
                FoodApi.session.needRefresh = true;
                // Removes this sport's entry. The checks skip a null or empty history and a sport
                // that is not in it.
                FoodApi.session.morningFoods.remove(FoodApi.indexInHistoryList(owner.food));
            }
            ToastUtils.showToast("该运动已从您的收藏中移除");
        }
    }
}
