/*
 * Two-button dialog over the shared name view for the record at position. When asked whether it
 * may close, it reopens an upload page for that record and returns true.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.view.SharesNameDialogView;

class UploadFailDialogAction extends DialogPage {

    final QuickAddFragment owner;
    final SharesNameDialogView view;

    final Food food;
    final int position;

    UploadFailDialogAction(QuickAddFragment quickAddFragment, SharesNameDialogView sharesNameDialogView, Food f, int position) {
        owner = quickAddFragment;
        view = sharesNameDialogView;
        food = f;
        this.position = position;
    }

    @Override
    public boolean isCancelable() {
        // Any type other than SPORT, including FOOD, opens the food upload page.
        if (owner.type == UploadFoodFragment.FoodType.SPORT) {
            owner.turnTo(new UploadSportFragment().setSport(food, position));
        } else {
            owner.turnTo(new UploadFoodFragment().setFood(food, position));
        }
        return true;
    }

    @Override
    public String[] getItems() {
        return new String[]{"舍弃", "重新上传"};
    }

    @Override
    public View getContentView() {
        return view;
    }
}
