/*
 * A dialog page for quick-editing one food or sport entry of the wheel fragment, identified by
 * index. Confirming checks the name and calorie fields of the shared FoodQuickChooseView and, if
 * both are valid, writes them into fragment.foodDia and sends an update. The dismiss hook sends a
 * delete for the same entry and then closes the fragment's custom dialog. FoodApi.session.index
 * picks the path: below 6 uses the food calls and 6 or more uses the sport calls. Each request
 * gets a done task that toasts and reloads the fragment.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

class QuickEditItem extends DialogPage {
    final WheelPlanFragment fragment;
    final FoodQuickChooseView quickChooseView;
    final int index;

    QuickEditItem(WheelPlanFragment fragment, FoodQuickChooseView quickChooseView, int index) {
        this.fragment = fragment;
        this.quickChooseView = quickChooseView;
        this.index = index;
    }

    @Override
    public boolean isCancelable() {
        String foodName = quickChooseView.getName();
        int calories;
        try {
            // Text such as "abc" or an empty field throws NumberFormatException and falls back to
            // 0, which the positive-calorie check below then rejects.
            calories = Integer.parseInt(quickChooseView.caloryEd.getText() + "");
        } catch (NumberFormatException e) {
            // 空的或非法的输入按零处理
            calories = 0;
        }
        if (foodName.equals("")) {
            ToastUtils.showToast("修改的名称不能为空");
        } else if (calories <= 0) {
            // Only the toast wording depends on the unit preference: a value of 1 mentions
            // kilojoules, any other value mentions calories.
            if (AppPreferences.getUnitTransformation() == 1) {
                ToastUtils.showToast("摄入的千焦需大于零");
            } else {
                ToastUtils.showToast("摄入的卡路里需大于零");
            }
        } else {
            // foodDia is mutated in place before the request, so the fragment's copy already shows
            // the new name and calories while the update is in flight.
            fragment.foodDia.name = foodName;
            fragment.foodDia.calories = calories;
            if (FoodApi.session.index < 6) {
                FoodApi.updateFood(fragment.getBaseActivity(), fragment.foodDia, index,
                        new UpdateFoodDoneTask(this));
            } else {
                FoodApi.updateSport(fragment.getBaseActivity(), fragment.foodDia, index,
                        new UpdateSportDoneTask(this));
            }
            return true;
        }
        return false;
    }

    @Override
    public String getDefaultTitle() {
        return fragment.getString(R.string.food_quick_add);
    }

    @Override
    public View getContentView() {
        return quickChooseView;
    }

    @Override
    public int getIconRes() {
        return R.drawable.food_dialog_delete;
    }

    @Override
    public void onDismiss() {
        if (FoodApi.session.index < 6) {
            FoodApi.deleteFoodRecord(fragment.getBaseActivity(), fragment.foodDia, "v5/foods_and_sports/delete_food.json",
                    index, new DeleteFoodDoneTask(this));
        } else {
            FoodApi.deleteFoodRecord(fragment.getBaseActivity(), fragment.foodDia, "v5/foods_and_sports/delete_sport.json",
                    index, new DeleteSportDoneTask(this));
        }
        fragment.custom.dismiss();
    }
}
