/*
 * A tab bar built by initView, with one equal-width tab per option; each tab is tagged with its
 * option code. A click on a different tab moves the highlight and reports that code to the
 * listener, and getCurOption returns the current one. initView has to run before any tabs exist,
 * and it resets the selection to the first option without calling the listener.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 食物库/运动库顶部的切换栏。
 * 选项编号：0 食物，1 菜肴，2 运动，3 收藏。
 * initView(0) 显示 食物、菜肴、收藏；initView(1) 显示 运动、收藏。
 */
public class FoodNavigation extends LinearLayout implements View.OnClickListener {

    static final String[] OPTION_NAMES = new String[]{"食物", "菜肴", "运动", "收藏"};

    List<TextView> tabs = new ArrayList<TextView>();
    int curOption;
    FoodNavigationChangedListener listener;

    public FoodNavigation(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FoodNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param type 0 食物页，1 运动页
     */
    public void initView(int type) {
        removeAllViews();
        tabs.clear();
        // These codes index OPTION_NAMES; any type other than 0 builds the exercise tabs.
        int[] options = type == 0 ? new int[]{0, 1, 3} : new int[]{2, 3};
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int option : options) {
            TextView tab = new TextView(getContext());
            tab.setText(OPTION_NAMES[option]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTag(option);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, height, 1));
            tabs.add(tab);
        }
        // The first tab is selected by default, and the listener is not told about it.
        curOption = options[0];
        refreshTabs();
    }

    private void refreshTabs() {
        int color = BaseApp.getThemeColor();
        for (TextView tab : tabs) {
            // The selected tab is filled with the theme color and has white text; the others are
            // white with theme-colored text.
            if ((Integer) tab.getTag() == curOption) {
                tab.setBackgroundColor(color);
                tab.setTextColor(Color.WHITE);
            } else {
                tab.setBackgroundColor(Color.WHITE);
                tab.setTextColor(color);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int option = (Integer) v.getTag();
        // A click on the tab already selected is ignored, so the listener fires only on a real
        // change.
        if (option == curOption) {
            return;
        }
        curOption = option;
        refreshTabs();
        if (listener != null) {
            listener.onOptionChanged(option);
        }
    }

    public int getCurOption() {
        return curOption;
    }

    public void setListener(FoodNavigationChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 切换选项的回调
     */
    public interface FoodNavigationChangedListener {
        /**
         * @param option 0 食物，1 菜肴，2 运动，3 收藏
         */
        void onOptionChanged(int option);
    }
}
