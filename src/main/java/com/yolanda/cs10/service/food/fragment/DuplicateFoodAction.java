/*
 * Dialog shown when a new record's name matches the existing record at position. When asked
 * whether it may close, it hands that position and the already-modified food to
 * QuickAddFragment.update.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.view.SharesNameDialogView;

class DuplicateFoodAction extends DialogPage {

    final QuickAddFragment owner;
    final SharesNameDialogView view;
    final int position;
    final Food food;

    DuplicateFoodAction(QuickAddFragment quickAddFragment, SharesNameDialogView sharesNameDialogView, int equalIndex, Food eF) {
        owner = quickAddFragment;
        view = sharesNameDialogView;
        position = equalIndex;
        food = eF;
    }

    @Override
    public boolean isCancelable() {
        // The dialog's answer is exactly what owner.update returns, so the owner decides whether
        // the dialog closes.
        return owner.update(position, food);
    }

    /**
     * Nothing is prepared on show, unlike DeleteFoodsAction, which clears the checks.
     */
    @Override
    public void onShow() {
    }

    @Override
    public String[] getItems() {
        return new String[]{"取消", "覆盖"};
    }

    @Override
    public View getContentView() {
        return view;
    }
}
