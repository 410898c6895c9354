/*
 * Dismisses its PopupMenu on any click; PopupMenu attaches it to the whole content view.
 */
package com.yolanda.cs10.common.popup;

import android.view.View;

/**
 * 点击气泡关闭
 */
final class PopupCloseListener implements View.OnClickListener {
    final PopupMenu popup;

    PopupCloseListener(PopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
