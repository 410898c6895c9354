/*
 * Edit dialog for the record at position in QuickAddFragment. When asked whether it may close, it
 * copies the view's name and calories into the owner's upDateFood and validates them. It then
 * sends an update through the food or sport API. FoodUpdateCallback or SportUpdateCallback later
 * moves the edited record to the head of recordFoods.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

class UpdateFoodAction extends DialogPage {

    final QuickAddFragment owner;
    final FoodQuickChooseView view;
    /**
     * Index of the record being edited. The update callbacks remove this index from recordFoods.
     */
    final int position;

    UpdateFoodAction(QuickAddFragment quickAddFragment, FoodQuickChooseView foodQuickChooseView, int curPosition) {
        owner = quickAddFragment;
        view = foodQuickChooseView;
        position = curPosition;
    }

    @Override
    public boolean isCancelable() {
        // upDateFood is changed before validation, so a rejected entry still leaves the typed name
        // and calories on that object.
        owner.upDateFood.name = view.getName();
        try {
            // Calories are parsed as an int from the raw text, not taken from view.getCalories. An
            // entry such as 12.5 therefore ends up as 0 and fails the next check.
            owner.upDateFood.calories = Integer
                    .parseInt(view.caloryEd.getText().toString());
        } catch (NumberFormatException e) {
            // an empty or non-numeric entry is reported as a non-positive value
            owner.upDateFood.calories = 0;
        }
        // Unlike AddFoodAction, isClose starts true and is cleared only by a failed check.
        boolean isClose = true;
        if (StringUtils.isBlank(owner.upDateFood.name)) {
            ToastUtils.showToast("修改的名称不能为空");
            isClose = false;
        } else {
            if (owner.upDateFood.calories <= 0) {
                isClose = false;
                if (AppPreferences.getUnitTransformation() == 1) {
                    ToastUtils.showToast("摄入的千焦需大于零");
                } else {
                    ToastUtils.showToast("摄入的卡路里需大于零");
                }
            } else {
                // categories below 6 are foods, the rest are sports
                if (owner.firstData.index < 6) {
                    FoodApi.addFoodHistoryById(owner,
                            owner.upDateFood, new FoodUpdateCallback(this));
                } else {
                    FoodApi.addSportHistoryById(owner,
                            owner.upDateFood, new SportUpdateCallback(this));
                }
            }
        }
        // True is returned as soon as a request is sent, before its callback has run.
        return isClose;
    }

    @Override
    public String getDefaultTitle() {
        return owner.getString(R.string.update);

    }

    @Override
    public View getContentView() {
        return view;
    }


}
