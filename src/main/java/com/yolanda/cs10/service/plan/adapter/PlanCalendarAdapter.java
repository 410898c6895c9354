/*
 * Supplies a list of PlanCalendarDay objects to an adapter view, with one PlanCalendarItemView per
 * day.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.service.plan.view.PlanCalendarItemView;

import java.util.List;

public class PlanCalendarAdapter extends BaseAdapter {


    private Context context;
    private List<PlanCalendarDay> datas;

    public PlanCalendarAdapter(Context context, List<PlanCalendarDay> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the PlanCalendarDay, so callers must look up the
        // day in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlanCalendarItemView planItemView = null;
        // A recycled convertView is cast without a check, so only views this adapter created may
        // come back. initData runs on every call, which rebinds a reused view to the day at this
        // position.
        if (convertView == null) {
            planItemView = new PlanCalendarItemView(context);
        } else {
            planItemView = (PlanCalendarItemView) convertView;
        }
        planItemView.initData(datas.get(position));
        return planItemView;
    }
}
