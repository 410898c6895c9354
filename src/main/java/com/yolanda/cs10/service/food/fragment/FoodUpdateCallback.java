/*
 * After a successful food update, dates the owner's upDateFood and stores the returned Food
 * locally. It then moves that Food to the head of recordFoods and refreshes the adapter.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

class FoodUpdateCallback extends SimpleCallback<Food> {

    final UpdateFoodAction outer;

    FoodUpdateCallback(UpdateFoodAction updateFoodAction) {
        outer = updateFoodAction;
    }


    @Override
    public void onSuccess(Food food) {
        ToastUtils.showToast("食物更新成功");
        outer.owner.upDateFood.setUpdateDate(new Date());
        DataAccess.update2(food);
        // Example: position 3 removes the fourth entry, and the returned food becomes entry 0,
        // shifting old entries 0 to 2 down by one.
        outer.owner.recordFoods.remove(outer.position);
        outer.owner.recordFoods.add(0, food);
        outer.owner.mAdapter.notifyDataSetChanged();
    }
}
