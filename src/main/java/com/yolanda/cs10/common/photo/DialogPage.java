/*
 * Base description of a dialog's content and behavior. Every method returns a default that
 * subclasses override, such as cancelable, no icon, centered content, full width and a fallback
 * title. onShow, onDismiss and onHelpClick do nothing by default.
 */
package com.yolanda.cs10.common.photo;

import android.view.Gravity;
import android.view.View;

import com.yolanda.cs10.R;

public abstract class DialogPage {
    public boolean isCancelable() {
        return true;
    }
    public boolean isOptionEnabled(int position) {
        return false;
    }
    public String getCustomTitle() {
        return null;
    }
    public boolean isCancelOnly() {
        return false;
    }
    public boolean isConfirmOnly() {
        return false;
    }
    public String getTitle() {
        return null;
    }
    public String getDefaultTitle() {
        return "温馨提示";
    }
    public int getIconRes() {
        return 0;
    }
    public String[] getItems() {
        return null;
    }
    public View getContentView() {
        return null;
    }
    public String getHelpText() {
        return null;
    }
    public void onHelpClick() {
    }
    public int getContentHeight() {
        return 0;
    }
    public int getGravity() {
        return Gravity.CENTER;
    }
    /**
     * Confirm-only takes precedence over cancel-only. Confirm-only gives only yes, cancel-only
     * gives only no, and otherwise the labels are no then yes.
     */
    public int[] getButtonLabels() {
        return isConfirmOnly() ? new int[]{R.string.btn_yes} : isCancelOnly() ?
                new int[]{R.string.btn_no} : new int[]{R.string.btn_no, R.string.btn_yes};
    }
    public boolean isFullScreen() {
        return false;
    }
    public int getWidthPercent() {
        return 100;
    }
    public int getBottomMargin() {
        return 0;
    }
    public boolean isTouchOutsideCancel() {
        return false;
    }
    public void onShow() {
    }
    public void onDismiss() {
    }
}
