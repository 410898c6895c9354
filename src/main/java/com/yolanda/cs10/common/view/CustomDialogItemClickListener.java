package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * Handles the buttons of a CustomDialog. The last button confirms (unless the page shows a cancel
 * button only): the page's isCancelable() runs and the dialog closes when it returns true. Any
 * other button cancels: the page's onShow() runs and the dialog closes.
 */
class CustomDialogItemClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CustomDialogItemClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (DialogButtons.isConfirm(dialog.adapter, (Integer) v.getTag())) {
            if (dialog.adapter.isCancelable()) {
                dialog.dismiss();
            }
        } else {
            dialog.adapter.onShow();
            dialog.dismiss();
        }
    }
}
