/*
 * Backs a list of CalendarDay entries. Rows are FoodCalendarItemView instances, either new or
 * recycled, and each is filled by passing its day to initData.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.service.food.CalendarDay;
import com.yolanda.cs10.service.food.view.FoodCalendarItemView;

import java.util.List;

public class FoodCalendarAdapter extends BaseAdapter {

    List<CalendarDay> items;
    Context context;

    public FoodCalendarAdapter(Context ctx, List<CalendarDay> items) {
        this.context = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CalendarDay; callers that want the day must index
        // items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodCalendarItemView view;
        // A recycled view is cast directly, which relies on this adapter only ever getting back
        // its own FoodCalendarItemView rows.
        if (convertView == null) {
            view = new FoodCalendarItemView(context);
        } else {
            view = (FoodCalendarItemView) convertView;
        }

        CalendarDay item = items.get(position);
        view.initData(item);
        return view;
    }
}
