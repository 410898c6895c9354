/*
 * Single-button dialog showing the shared name view for QuickAddFragment. Only the button label
 * and content view are overridden, so everything else comes from DialogPage.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.view.SharesNameDialogView;

class NameDialogOkAction extends DialogPage {

    final QuickAddFragment owner;
    final SharesNameDialogView view;

    NameDialogOkAction(QuickAddFragment quickAddFragment, SharesNameDialogView sharesNameDialogView) {
        owner = quickAddFragment;
        view = sharesNameDialogView;
    }

    @Override
    public String[] getItems() {
        return new String[]{"确定"};
    }

    @Override
    public View getContentView() {
        return view;
    }
}
