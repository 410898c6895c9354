/*
 * Shows a list of Diary objects, one DiaryCalendarListItemView each, reusing recycled rows and
 * rebinding them through setDiary.
 */
package com.yolanda.cs10.service.diary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.view.DiaryCalendarListItemView;

import java.util.List;

/**
 * adapter - 笔记列表
 */
public class DiaryListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes to it need a notifyDataSetChanged call to show.
     */
    private List<Diary> diaries;

    public DiaryListAdapter(Context context, List<Diary> diaries) {
        this.context = context;
        this.diaries = diaries;
    }

    @Override
    public int getCount() {
        return diaries.size();
    }

    @Override
    public Object getItem(int position) {
        return diaries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryCalendarListItemView itemView;
        if (convertView == null) {
            itemView = new DiaryCalendarListItemView(context);
        } else {
            // The cast holds because this adapter only creates DiaryCalendarListItemView rows, so
            // any recycled row is one.
            itemView = (DiaryCalendarListItemView) convertView;
        }
        // Rebinding is needed on every call, since a recycled row still shows its previous diary.
        itemView.setDiary(diaries.get(position));
        return itemView;
    }
}
