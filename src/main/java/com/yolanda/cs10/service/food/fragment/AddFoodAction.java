/*
 * Backs the quick-add dialog that creates a new food or sport record from the chooser view it
 * shows. When the dialog asks whether it may close, isCancelable checks the name and then the
 * calories. It then looks in the owner's recordFoods for an entry with the same name. A matching
 * name hands control to the owner's equal-name dialog, with the calories already overwritten.
 * Otherwise a history request is sent, and AddFoodSuccessCallback or AddSportSuccessCallback
 * updates the list.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

class AddFoodAction extends DialogPage {

    /**
     * Fragment whose recordFoods, firstData and activity are read here, and whose list the success
     * callbacks change.
     */
    final QuickAddFragment owner;
    final FoodQuickChooseView view;

    AddFoodAction(final QuickAddFragment quickAddFragment, FoodQuickChooseView foodQuickChooseView) {
        owner = quickAddFragment;
        view = foodQuickChooseView;

    }

    @Override
    public boolean isCancelable() {
        // Checks run in order: name, then calories, then duplicate name. The first failure shows a
        // toast and leaves isClose false, so the method returns true only once a request has been
        // sent.
        Food f = new Food();
        boolean isClose = false;
        f.name = view.getName();
        if (StringUtils.isBlank(f.name)) {
            ToastUtils.showToast("您还没有填写名称");
        } else {
            f.calories = view.getCalories();
            if (f.calories <= 0) {
                if (AppPreferences.getUnitTransformation() == 1) {
                    ToastUtils.showToast("摄入的千焦需大于零");
                } else {
                    ToastUtils.showToast("摄入的卡路里需大于零");
                }
            } else {
                int equalIndex = FoodApi.indexOfFoodByName(owner.recordFoods, f.name);
                if (equalIndex != -1) {
                    Food eF = owner.recordFoods.get(equalIndex);
                    // The existing record is changed in place before the user has confirmed the
                    // overwrite in the equal-name dialog.
                    eF.calories = f.calories;
                    owner.showEqualsNameDialog(equalIndex, eF);
                } else {
                    // Example: firstData.index 7 gives category 1 and a sport request, while index
                    // 2 gives category -4 and a food request.
                    f.category = owner.firstData.index - 6;
                    if (owner.firstData.index < 6) {
                        FoodApi.addFoodHistory(owner.getBaseActivity(),
                                f, new AddFoodSuccessCallback(this));
                    } else {
                        FoodApi.addSportHistory(owner.getBaseActivity(),
                                f, new AddSportSuccessCallback(this));
                    }
                    isClose = true;
                }
            }
        }
        return isClose;
    }


    @Override
    public String getDefaultTitle() {
        return owner.getString(R.string.food_quick_add);
    }

    @Override
    public View getContentView() {
        return view;
    }

}
