/*
 * Supplies one DiaryCalendarItemView per DiaryCalendarData entry for a seven-column grid, building
 * each once and keeping it so invalidateItems can redraw given cells.
 */
package com.yolanda.cs10.service.diary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.service.diary.view.DiaryCalendarData;
import com.yolanda.cs10.service.diary.view.DiaryCalendarItemView;

import java.util.List;

/**
 * 笔记每天的adapter
 */
public class DiaryCalendarAdapter extends BaseAdapter {

    private Context context;
    private List<DiaryCalendarData> diaries;

    private int columnWidth;

    private SparseArray<DiaryCalendarItemView> viewCache;

    public DiaryCalendarAdapter(Context context, List<DiaryCalendarData> diaries) {
        this.context = context;
        this.diaries = diaries;
        viewCache = new SparseArray<DiaryCalendarItemView>();
        // Seven equal columns; integer division drops the remainder, so a 1080-pixel screen gives
        // 154-pixel cells.
        columnWidth = DensityUtil.screenWidth / 7;
    }

    /**
     * Only positions already built by getView have a cached view; postInvalidate allows calling
     * this off the UI thread.
     */
    public void invalidateItems(int... items) {
        for (int i = 0; i < items.length; i++) {
            viewCache.get(items[i]).postInvalidate();
        }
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
        // convertView is ignored; each position keeps its own view for the adapter's life and is
        // never rebound to other data.
        if (viewCache.get(position) == null) {
            DiaryCalendarItemView view = new DiaryCalendarItemView(context, diaries.get(position), columnWidth);
            viewCache.put(position, view);
        }
        return viewCache.get(position);
    }
}
