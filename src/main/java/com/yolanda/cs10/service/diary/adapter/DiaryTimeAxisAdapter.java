/*
 * Lays out diaries on a time axis, one DiaryTimeAxisView row per inner list of groups, sharing one
 * circle background and location icon built in the constructor. As scroll listener it reports the
 * first visible group's year only when it changes, and it forwards row clicks to the
 * DiaryAdapterListener.
 */
package com.yolanda.cs10.service.diary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.view.DiaryTimeAxisView;
import com.yolanda.cs10.service.diary.view.DiaryTimeAxisView.DiaryClickListener;

import java.util.List;

public class DiaryTimeAxisAdapter extends BaseAdapter implements OnScrollListener, DiaryClickListener {

    /**
     * Each inner list must hold at least one diary, since its first entry's date names the row's
     * year.
     */
    List<List<Diary>> groups = null;
    Context context;
    DiaryAdapterListener listener;
    Bitmap circleBackground;
    Bitmap locationIcon;

    public DiaryTimeAxisAdapter(List<List<Diary>> group, DiaryAdapterListener listener, Context context) {
        super();
        this.groups = group;
        this.context = context;
        this.listener = listener;
        //获取圆圈的背景图片和定位图片
        circleBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.diary_day_circle_bg);
        circleBackground = ImageUtils2.tintKeepWhite(circleBackground);

        locationIcon = ImageUtils2.decodeInvertedResource(R.drawable.diary_locatioon_blue);
        locationIcon = ImageUtils2.scaleBitmap(locationIcon, 0.7f);
        //初始化年份
        listener.onYearChanged(DateUtils.format2(group.get(0).get(0).getDate(), "yyyy年"));
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryTimeAxisView axisView;
        if (convertView == null) {
            axisView = new DiaryTimeAxisView(context, this, circleBackground, locationIcon);
        } else {
            axisView = (DiaryTimeAxisView) convertView;
        }
        axisView.setDiarys(groups.get(position));
        return axisView;
    }

    //获取当前年份
    String lastYear;

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    /**
     * The size check skips positions past the last group. lastYear starts null, so the first
     * in-range call reports a year; after that, scrolling from one 2015 group to another fires
     * nothing, while reaching a 2014 group fires onYearChanged with 2014年.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //第一个可见条目更新当前年份
        if (firstVisibleItem < groups.size()) {
            String currentYear = DateUtils.format2(groups.get(firstVisibleItem).get(0).getDate(), "yyyy年");
            if (!currentYear.equals(lastYear)) {
                lastYear = currentYear;
                if (listener != null) {
                    listener.onYearChanged(lastYear);
                }
            }
        }
    }

    @Override
    public void onDiaryClick(Diary diary) {
        // The click arrives from a row built with this adapter as its DiaryClickListener.
        this.listener.onDiaryClick(diary);
    }
}
