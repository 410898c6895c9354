/*
 * One cell of the food calendar grid, built in code: a day number above an 18 dp mood icon.
 * initData restyles it on every bind and sets the text, icon visibility, background and text color
 * in each branch, so a reused cell never keeps the previous day's look.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.food.CalendarDay;

/**
 * 饮食日历的一格：日期数字，有记录时下方显示心情图标，选中时背景为主题色
 */
public class FoodCalendarItemView extends LinearLayout {

    TextView dayTv;
    ImageView iconIv;

    public FoodCalendarItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // AbsListView params are used because the cell is a row item in an adapter view; it is 50
        // dp tall.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (50 * density)));

        dayTv = new TextView(context);
        dayTv.setGravity(Gravity.CENTER);
        dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(dayTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        iconIv = new ImageView(context);
        int size = (int) (18 * density);
        addView(iconIv, new LayoutParams(size, size));
    }

    /**
     * @param data 为null时是月初前的空格
     */
    public void initData(CalendarDay data) {
        if (data == null) {
            dayTv.setText("");
            // INVISIBLE rather than GONE keeps the icon's space, so day numbers line up across
            // cells with and without icons.
            iconIv.setVisibility(View.INVISIBLE);
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        dayTv.setText(String.valueOf(data.day));
        // An iconRes of 0 means the day has no record, so the icon is hidden.
        if (data.iconRes != 0) {
            iconIv.setImageResource(data.iconRes);
            iconIv.setVisibility(View.VISIBLE);
        } else {
            iconIv.setVisibility(View.INVISIBLE);
        }
        if (data.selected) {
            setBackgroundColor(BaseApp.getThemeColor());
            dayTv.setTextColor(Color.WHITE);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            dayTv.setTextColor(Color.DKGRAY);
        }
    }
}
