/*
 * Month calendar widget with a title, previous and next buttons and a GridView of day cells, all
 * tinted with the theme color. A caller fills it with init and registers a DiaryCalendarListener
 * with setListener. Taps on in-month cells move the selected flag between DiaryCalendarData
 * entries and report the tapped cell. The arrow buttons only forward to the listener, so changing
 * the month is up to the caller, who calls init again.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.diary.adapter.DiaryCalendarAdapter;
import com.yolanda.cs10.util.DateUtils;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 包含上一个，下一个，日历组件
 */
public class CalendarFrameView extends LinearLayout implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.monthTitle)
    TextView monthTile;
    @ViewInject(click = "onPrevClick", id = R.id.prevBtn)
    ImageView prevBtn;
    @ViewInject(click = "onNextClick", id = R.id.nextBtn)
    ImageView nextBtn;
    @ViewInject(id = R.id.sundayTv)
    TextView sundayTv;
    @ViewInject(id = R.id.saturdayTv)
    TextView saturdayTv;
    @ViewInject(id = R.id.calendarGridView)
    GridView calendarGridView;

    DiaryCalendarAdapter adapter;
    List<DiaryCalendarData> datas;
    DiaryCalendarListener listener;

    //当前选中天的索引
    int selectPosition = -1;

    public CalendarFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.diary_calendar_frame, this, true);
        // Binds the @ViewInject fields and their named click handlers to the inflated layout;
        // initView reads those fields, so it must run after this call.
        FinalActivity.initInjectedView(this, view);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        int themeColor = BaseApp.getThemeColor();
        monthTile.setTextColor(themeColor);
        sundayTv.setTextColor(themeColor);
        saturdayTv.setTextColor(themeColor);
        prevBtn.setBackgroundColor(themeColor);
        nextBtn.setBackgroundColor(themeColor);

        calendarGridView.setOnItemClickListener(this);

    }

    /**
     * 初始化数据
     */
    public void init(List<DiaryCalendarData> diarys, Date date, int position) {
        // position becomes the previously selected cell for the next tap, so it must index an
        // entry of diarys before any in-month cell is clicked.
        this.selectPosition = position;
        this.datas = diarys;
        //标题显示
        String monthText = DateUtils.format2(date, "yyyy年MM月");
        monthTile.setText(monthText);

        //日历
        adapter = new DiaryCalendarAdapter(this.getContext(), diarys);
        // Each call to init replaces the adapter with a new one over the given list.
        calendarGridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiaryCalendarData data = datas.get(position);
        // Taps on out-of-month cells are ignored. For example, with cell 10 selected, tapping cell
        // 12 clears datas[10].selected, sets datas[12].selected, redraws only those two cells and
        // then reports cell 12.
        if (data.inMonth) {
            //将之前选中的去掉
            int oldpositon = this.selectPosition;
            DiaryCalendarData olddata = datas.get(oldpositon);
            olddata.selected = false;

            selectPosition = position;
            data.selected = true;
            adapter.invalidateItems(oldpositon, position);
            // The listener is called without a null check, so setListener must run before the
            // first cell tap or arrow click.
            listener.onDateClick(data);
        }

    }

    public void onNextClick(View view) {
        listener.onNextClick();
    }

    public void onPrevClick(View view) {
        listener.onPrevClick();
    }

    public void setListener(DiaryCalendarListener listener) {
        this.listener = listener;
    }

    public interface DiaryCalendarListener {
        public void onPrevClick();

        public void onNextClick();

        public void onDateClick(DiaryCalendarData data);
    }

}
