/*
 * Segmented period selector with week, month, season and year buttons, inflated from a layout into
 * this LinearLayout. It starts on WEEK, with the selected button's text white and the others in
 * the app theme color. A click restyles the old and new buttons and notifies a single
 * StatusChangeListener, which ChartFragment uses to rebuild the charts. The chart code reads
 * getCurrentStatus to choose its date range.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.chart.Period;

/**
 * 图表日期导航控件
 *
 */
public class ChartNavigate extends LinearLayout implements View.OnClickListener {

    /**
     * 当日期改变时的通知，为了更新图表内容
     */
    private StatusChangeListener statusChangeListener;

    /**
     * 背景
     */
    private View bgView;

    /**
     * Theme color, used for unselected text and for the background fill.
     */
    private int noselectedColor;

    private int selectedColor;

    /**
     * 月图表按钮
     */
    private TextView monthView;

    /**
     * 周图表按钮
     */
    private TextView weekView;

    /**
     * 季图表按钮
     */
    private TextView seasonView;

    /**
     * 年图表按钮
     */
    private TextView yearView;

    /**
     * 当前状态
     */
    private Period currentStatus;

    public ChartNavigate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartNavigate(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the buttons become children of this view; initViews
        // depends on that to find them.
        LayoutInflater.from(context).inflate(R.layout.analyzer_chart_navigate, this, true);
        selectedColor = -1;// 白色
        noselectedColor = BaseApp.getThemeColor();
        initViews();
        initListener();
        currentStatus = Period.WEEK;
        // The bgView background in the layout must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable background = (GradientDrawable) bgView.getBackground();
        background.setColor(noselectedColor);
        // The starting text colors match currentStatus WEEK: only the week text is selected.
        weekView.setTextColor(selectedColor);
        monthView.setTextColor(noselectedColor);
        seasonView.setTextColor(noselectedColor);
        yearView.setTextColor(noselectedColor);
    }

    private void initListener() {
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        seasonView.setOnClickListener(this);
        yearView.setOnClickListener(this);
    }

    private void initViews() {
        weekView = (TextView) findViewById(R.id.chart_week);
        monthView = (TextView) findViewById(R.id.chart_month);
        seasonView = (TextView) findViewById(R.id.chart_season);
        yearView = (TextView) findViewById(R.id.chart_year);
        bgView = findViewById(R.id.bgView);
    }

    /**
     * 获取当前状态
     *
     * @return
     */
    public Period getCurrentStatus() {
        return currentStatus;
    }

    /**
     * 获取日期改变通知
     *
     * @return
     */
    public StatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (v == weekView) {
            setStatus(Period.WEEK);
        } else if (v == monthView) {
            setStatus(Period.MONTH);
        } else if (v == seasonView) {
            setStatus(Period.SEASON);
        } else if (v == yearView) {
            setStatus(Period.YEAR);
        }
    }

    /**
     * 设置日期状态。该方法设置后会调用{@link StatusChangeListener}
     *
     * @param currentStatus.
     */
    public void setStatus(Period currentStatus) {
        // Choosing the current period again neither restyles nor notifies.
        if (this.currentStatus.equals(currentStatus)) {
            // 表示没有改变
            return;
        }
        // 以下要考虑圆角，最左最右的TextView要分别设置背景
        switch (this.currentStatus) {
            case WEEK:
                weekView.setTextColor(noselectedColor);
                weekView.setBackgroundResource(R.drawable.chart_navigate_bg_left);
                break;
            case MONTH:
                monthView.setTextColor(noselectedColor);
                monthView.setBackgroundResource(R.drawable.chart_navigate_bg);
                break;
            case SEASON:
                seasonView.setTextColor(noselectedColor);
                seasonView.setBackgroundResource(R.drawable.chart_navigate_bg);
                break;
            case YEAR:
                yearView.setTextColor(noselectedColor);
                yearView.setBackgroundResource(R.drawable.chart_navigate_bg_right);
                break;
        }
        // The old button has just been reset to unselected. The new one gets the selected text
        // color and the selected background, with left and right variants for the outer buttons.
        switch (currentStatus) {
            case WEEK:
                weekView.setTextColor(selectedColor);
                weekView.setBackgroundResource(R.drawable.chart_navigate_bg_selected_left);
                break;
            case MONTH:
                monthView.setTextColor(selectedColor);
                monthView.setBackgroundResource(R.drawable.chart_navigate_bg_selected);
                break;
            case SEASON:
                seasonView.setTextColor(selectedColor);
                seasonView.setBackgroundResource(R.drawable.chart_navigate_bg_selected);
                break;
            case YEAR:
                yearView.setTextColor(selectedColor);
                yearView.setBackgroundResource(R.drawable.chart_navigate_bg_selected_right);
                break;
        }
        // The period is stored before notifying, so the listener reads the new value through
        // getCurrentStatus.
        this.currentStatus = currentStatus;
        // Called without a null check, so setStatusChangeListener must run before any click
        // changes the period.
        statusChangeListener.statusChange();
    }

    /**
     * 设置日期通知，日期发生改变时将发出通知
     *
     * @param statusChangeListener
     */
    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        // Holds one listener; a second call replaces it.
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * 当日期导航控件状态改变时发出这个通知
     *
     */
    public interface StatusChangeListener {

        /**
         * Called after the period has changed and the buttons are restyled.
         */
        public void statusChange();

    }
}
