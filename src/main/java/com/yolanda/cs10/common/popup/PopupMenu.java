/*
 * Shows popup_menu at wrap-content size and closes when the user taps the bubble itself, through
 * PopupCloseListener, or touches outside it.
 */
package com.yolanda.cs10.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yolanda.cs10.R;

/**
 * 气泡提示：说明为什么要填写用户信息，点击外面消失
 */
public class PopupMenu extends PopupWindow {

    public PopupMenu(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Being focusable and outside-touchable with a transparent background drawable lets the
        // window dismiss on outside touches and the Back key.
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().setOnClickListener(new PopupCloseListener(this));
    }
}
