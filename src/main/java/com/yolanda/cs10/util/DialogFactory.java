/*
 * Builds and shows the app's dialogs from DialogPage content: a CustomDialog, a list dialog that
 * wraps an AbsListView in a ListDialogOption, and a full-width BottomDialog pinned to the bottom
 * of the screen. Each dialog is shown before it is returned, so callers get a handle for
 * dismissing it.
 */
package com.yolanda.cs10.util;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.common.view.BottomDialog;
import com.yolanda.cs10.common.view.CustomDialog;

public class DialogFactory {

    public static CustomDialog showCustomDialog(Context context, DialogPage page) {
        CustomDialog dialog = new CustomDialog(context, page);
        dialog.show();
        return dialog;
    }

    public static CustomDialog showListDialog(Context context, String title, AbsListView lv, Runnable action) {
        return showCustomDialog(context, new ListDialogOption(lv, action, title));
    }

    public static BottomDialog showBottomDialog(Context context, DialogPage page) {
        BottomDialog dialog = new BottomDialog(context, page);
        Window win = dialog.getWindow();
        // Sets full width and content height, anchored to the bottom with the dialog_style
        // animations. These window settings are applied before show().
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialog_style);
        dialog.show();
        return dialog;
    }

    /**
     * A yes/no dialog page: the confirm button calls sure(), the other button calls cancle(); both
     * close the dialog. The message is the page's getCustomTitle().
     */
    public static abstract class CustomDialogListener extends DialogPage {

        public abstract void sure();

        public abstract void cancle();

        /**
         * Each call to isCancelable runs sure() and then reports the page as cancelable, while
         * onShow runs cancle().
         */
        @Override
        public boolean isCancelable() {
            sure();
            return true;
        }

        @Override
        public void onShow() {
            cancle();
        }
    }
}
