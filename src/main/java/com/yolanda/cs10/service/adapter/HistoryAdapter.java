/*
 * Lists the ItemReport entries of a ReportResult. One HistoryItemView is built per position on
 * first request and cached in itemViews, and later calls return the cached view whatever
 * convertView is. When the current user's type is 3, the report and its position go to
 * initBabyData; all other users get initData.
 */
package com.yolanda.cs10.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.calc.ItemReport;
import com.yolanda.cs10.common.calc.ReportResult;
import com.yolanda.cs10.service.view.HistoryItemView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    
    private List<ItemReport> records;
    private Context context;
    private int userType;
    /**
     * Sized from getCount() in the constructor, so it assumes the records list keeps that size
     * afterwards.
     */
    private View[] itemViews;
    
    public HistoryAdapter(Context context, ReportResult report) {
        this.context = context;
        this.records = report.allItems;
        this.userType = report.age;
        itemViews = new View[getCount()];
    }
    
    @Override
    public int getCount() {
        return records.size();
    }
    
    @Override
    public Object getItem(int position) {
        return records.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cached row is returned as is, so it keeps the data it was first built with.
        View view = itemViews[position];
        if (view == null) {
            HistoryItemView itemView = new HistoryItemView(context);
            ItemReport report = records.get(position);
            // The user type is read from CurrentUser when each row is first built, not from the
            // constructor's userType field.
            if (CurrentUser.getUserType() == 3) {
                itemView.initBabyData(report, position);
            } else {
                itemView.initData(report);
            }
            itemViews[position] = itemView;
            view = itemView;
        }
        return view;
    }
}
