/*
 * On a successful sport edit, dates the captured food and writes that captured object through
 * DataAccess.update2. The returned Food replaces the entry at position, after which the owner's
 * dialog is dismissed and the adapter refreshed.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

class EditSportUpdateCallback extends SimpleCallback<Food>{

    final QuickAddFragment owner;
    final Food food;
    final int position;

    EditSportUpdateCallback(QuickAddFragment quickAddFragment, Food f, int position) {
        owner = quickAddFragment;
        food = f;
        this.position = position;
    }


    @Override
    public void onSuccess(Food f) {
        ToastUtils.showToast("运动更新成功");
        food.setUpdateDate(new Date());
        DataAccess.update2(food);
        // As with the food edit, a position outside recordFoods makes set throw
        // IndexOutOfBoundsException.
        owner.recordFoods.set(position,f);
        owner.customDialog.dismiss();
        owner.mAdapter.notifyDataSetChanged();
    }
}
