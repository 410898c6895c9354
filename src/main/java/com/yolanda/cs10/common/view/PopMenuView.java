/*
 * A horizontal menu strip. setMenu stores the labels and one shared listener, then adds a white
 * text view for each label on a black background, with a 1dp white separator between neighbours.
 * Each item's tag is its label string, which lets the listener tell the items apart.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.util.DensityUtil;

/**
 * 小弹出菜单
 */
public class PopMenuView extends LinearLayout {

    String[] menus;
    View.OnClickListener onClickListener;

    public PopMenuView(Context context) {
        // Skips initStyle, so no black background is set.
        super(context, null);
    }

    public PopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    View getSeparatorView() {
        View v = new View(getContext());
        LayoutParams params = new LayoutParams(DensityUtil.dpToPx(1), LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    void initMenu() {
        // Items are appended; views from an earlier setMenu call are not removed.
        for (int i = 0; i < menus.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.WHITE);
            tv.setText(menus[i]);
            tv.setTag(menus[i]);
            tv.setPadding(DensityUtil.dpToPx(10), 0, DensityUtil.dpToPx(10), 0);
            tv.setOnClickListener(onClickListener);
            addView(tv);
            // There is no separator after the last item, so n labels give n - 1 separators.
            if (i != menus.length - 1) {
                addView(getSeparatorView());
            }
        }
    }

    void initStyle() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * 设置菜单项
     */
    public void setMenu(String[] menus, OnClickListener listener) {
        this.menus = menus;
        this.onClickListener = listener;
        initMenu();
    }
}
