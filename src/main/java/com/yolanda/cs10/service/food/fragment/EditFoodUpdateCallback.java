/*
 * On a successful food edit, shows a toast and dates the captured food. The returned Food is
 * written through DataAccess.update2 and replaces the entry at position in recordFoods. Finally
 * the owner's custom dialog is dismissed and the adapter refreshed.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

class EditFoodUpdateCallback extends SimpleCallback<Food>{

    final QuickAddFragment owner;
    final Food food;
    final int position;

    EditFoodUpdateCallback(QuickAddFragment quickAddFragment, Food f, int position) {
        owner = quickAddFragment;
        food = f;
        this.position = position;
    }


    @Override
    public void onSuccess(Food f) {
        ToastUtils.showToast("食物更新成功");
        food.setUpdateDate(new Date());
        DataAccess.update2(f);
        // position must still be a valid index in recordFoods, or set throws
        // IndexOutOfBoundsException.
        owner.recordFoods.set(position,f);
        owner.customDialog.dismiss();
        owner.mAdapter.notifyDataSetChanged();
    }
}
