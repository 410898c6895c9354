/*
 * Handles a successful food add. It shows a toast, dates the returned Food and saves it locally,
 * storing the generated local id on it. It then moves the Food to the top of the owner's list and
 * rebuilds the adapter.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

class AddFoodSuccessCallback extends SimpleCallback<Food>{

    final AddFoodAction outer;

    AddFoodSuccessCallback(AddFoodAction addFoodAction) {
        outer = addFoodAction;
    }


    @Override
    public void onSuccess(Food food) {
        ToastUtils.showToast("食物添加成功");
        food.setUpdateDate(new Date());
        food.setLocalId(DataAccess.saveAndGetId(food));
        // Any entry equal to the food, by the list's equals check, is removed first so it is not
        // listed twice. A true flag is added at index 0 of checks to stay in step with the new
        // head entry.
        outer.owner.recordFoods.remove(food);
        outer.owner.recordFoods.add(0, food);
        outer.owner.checks.add(0, true);
        outer.owner.setAdapter();
    }
}
