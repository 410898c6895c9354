/*
 * After a successful sport update, dates the owner's upDateFood and saves that object, not the
 * returned one, locally. It then moves upDateFood to index 0 of recordFoods and refreshes the
 * adapter.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

class SportUpdateCallback extends SimpleCallback<Food>{

    final UpdateFoodAction outer;

    SportUpdateCallback(UpdateFoodAction updateFoodAction) {
        outer = updateFoodAction;
    }


    @Override
    public void onSuccess(Food food) {
        ToastUtils.showToast("运动更新成功");
        outer.owner.upDateFood.setUpdateDate(new Date());
        DataAccess.update2(outer.owner.upDateFood);
        // Removing before adding keeps position pointing at the old entry. Adding first would
        // shift it, so index 2 would remove the entry that was at 1.
        outer.owner.recordFoods.remove(outer.position);
        outer.owner.recordFoods.add(0, outer.owner.upDateFood);
        outer.owner.mAdapter.notifyDataSetChanged();
    }
}
