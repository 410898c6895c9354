/*
 * Handles a successful sport add. It shows a toast, dates the returned Food, puts it at the head
 * of recordFoods with a checked flag, saves it locally and rebuilds the adapter.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

class AddSportSuccessCallback extends SimpleCallback<Food> {

    final AddFoodAction outer;

    AddSportSuccessCallback(AddFoodAction addFoodAction) {
        outer = addFoodAction;
    }


    @Override
    public void onSuccess(Food food) {
        ToastUtils.showToast("运动添加成功");
        food.setUpdateDate(new Date());
        // The list is updated before the local save here, while AddFoodSuccessCallback saves
        // first. Either way the local id is set before setAdapter runs.
        outer.owner.recordFoods.remove(food);
        outer.owner.recordFoods.add(0, food);
        outer.owner.checks.add(0, true);
        food.setLocalId(DataAccess.saveAndGetId(food));
        outer.owner.setAdapter();
    }
}
