package com.yolanda.cs10.common.view;

import android.view.View;

import com.yolanda.cs10.common.photo.DialogPage;

/**
 * The icon button at the right of a CustomDialog's title hands the tap to the page's onDismiss().
 */
class CustomDialogButtonListener implements View.OnClickListener {
    final CustomDialog dialog;
    final DialogPage adapter;

    CustomDialogButtonListener(CustomDialog dialog, DialogPage adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onDismiss();
    }
}
