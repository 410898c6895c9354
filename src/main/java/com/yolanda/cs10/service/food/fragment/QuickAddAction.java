/*
 * Dialog for editing or deleting an entry in the owner's day. Confirming reads the name and
 * calories from the view, checks them, writes them into owner.foodDia, and sends a food or sport
 * update chosen by owner.data.index. Dismissing sends a food or sport delete by the same rule and
 * closes owner.custom. Each request gets a done task that shows a toast and reloads the owner's
 * data.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

class QuickAddAction extends DialogPage {
    final FoodFirstFragment owner;
    final FoodQuickChooseView view;
    final int position;
    QuickAddAction(FoodFirstFragment owner, FoodQuickChooseView contentView, int position) {
        this.owner = owner;
        view = contentView;
        this.position = position;
    }

    @Override
    public boolean isCancelable() {
        String name = view.getName();
        int calory = view.getCalories();
        // An empty name is rejected, and the method then returns false without sending anything.
        if (name.equals("")) {
            ToastUtils.showToast("修改的名称不能为空");
        } else if (calory <= 0) {
            // A unit setting of 1 picks a different wording for the calorie message.
            if (AppPreferences.getUnitTransformation() == 1) {
                ToastUtils
                        .showToast("摄入的千焦需大于零");
            } else {
                ToastUtils
                        .showToast("摄入的卡路里需大于零");
            }
        } else {
            // The edited values are written into owner.foodDia before the request, so the request
            // sends the new name and calories.
            owner.foodDia.name = name;
            owner.foodDia.calories = calory;
            // entries below index 6 are food records, the rest are sport records
            if (owner.data.index < 6) {
                FoodApi.updateFood(owner.getBaseActivity(), owner.foodDia, position,
                        new QuickUpdateFoodDoneTask(this));
            } else {
                FoodApi.updateSport(owner.getBaseActivity(), owner.foodDia, position,
                        new QuickUpdateSportDoneTask(this));
            }
            // Only a valid entry returns true; both rejection branches fall through to return
            // false.
            return true;
        }
        return false;
    }

    @Override
    public String getDefaultTitle() {
        return owner.getString(R.string.food_quick_add);
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public int getIconRes() {
        return R.drawable.food_dialog_delete;
    }

    @Override
    public void onDismiss() {
        // The same index split as in isCancelable picks the delete endpoint: below 6 uses the food
        // path, anything else uses the sport path.
        if (owner.data.index < 6) {
            FoodApi.deleteFoodRecord(owner.getBaseActivity(), owner.foodDia,
                    "v5/foods_and_sports/delete_food.json", position,
                    new QuickDeleteFoodDoneTask(this));
        } else {
            FoodApi.deleteFoodRecord(owner.getBaseActivity(), owner.foodDia,
                    "v5/foods_and_sports/delete_sport.json", position,
                    new QuickDeleteSportDoneTask(this));
        }
        // owner.custom is dismissed right after the request is sent, not when it completes.
        owner.custom.dismiss();
    }
}
