/*
 * Draws the weight chart and, for non-trial users, the BMI and body-fat charts on one canvas, and
 * pages them together. The charts are laid out one after another and share one horizontal offset
 * with the bottom date labels. Page animations run on a new thread through ChartScrollTask, using
 * NextPageTask, PrevPageTask or ResetChartsTask. Data comes from a PageAdapter. The owner calls
 * initContainer, then the init*Chart methods, then initDefaultClickedPoint. When paging,
 * initNextPage and initPrevPage ask the adapter for one chart's new range before handing the
 * points to that chart.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.service.chart.ChartDates;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.Period;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;

import java.util.Date;

public class ChartContainerView extends View {

    private static final String TAG = "chart";//调试用
    /**
     * Static, so every container shares it; it is set again to 2dp in pixels on each construction.
     */
    static float move_step;//每次移动距离，随屏幕宽度变化而变化
    private static final int DIRECTION_LEFT = -1;// 往左
    private static final int DIRECTION_RIGHT = 1;// 往右
    private static final long INTERVAL = 3L;
    private float chartMarggin;//图表之间间距
    private PageAdapter adapter;//数据提供器
    private Paint paint;

    //图表对象
    ChartView weightChart;
    /**
     * bmiChart and bodyfatChart are created only for non-trial users and stay null otherwise. Uses
     * here are guarded by CurrentUser.isNotTrial(), except initBmiChart and initBodyfatChart,
     * which rely on the caller checking.
     */
    ChartView bmiChart;
    ChartView bodyfatChart;

    //图表当前timeLine最大点数
    private int length = ChartView.pointCnt * 3;

    /**
     * 向左（或右）移动的距离
     */
    float nowOffset;

    /**
     * 移动到的目标位置
     */
    float toOffset;

    /**
     * 底部字符串位置
     */
    float bottomStrsPos;

    /**
     * 底部字符串初始位置
     */
    float _bottomStrsPos;

    /**
     * 底部字符串
     */
    String[] bottomStrs;

    /**
     * 标题底部字符
     */
    String titleBottomStr = "";

    /**
     * 当前图表类型
     */
    Period dateType;
    /**
     * 真正的最终开始及结束日期（假设传进来的是周的第一天到最后一天，那么可以作如此定义）
     */
    Date startDate;
    Date endDate;
    /**
     * 中间部分的开始日期（除去左右边部分）
     */
    Date midStartDate;
    /**
     * midStartDate and midEndDate bound the middle section. initContainer clears both, and
     * initBottomString recomputes them.
     */
    Date midEndDate;

    /**
     * 是否在动画中
     */
    boolean inAnim = false;

    /**
     * Trial status is read once here, when the charts are built and laid out.
     */
    public ChartContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        ChartView.initStaticData();
        chartMarggin = getResources().getDimension(R.dimen.chart_marggin);
        move_step = DensityUtil.dipToPx(2.0F);
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        weightChart = new WeightChart(this);
        // Each initBase returns a coordinate that, plus chartMarggin, becomes the next chart's
        // base, which chains the charts one after another.
        float chartBase = weightChart.initBase(0);//每个图表的基点x坐标，初始为0
        if (CurrentUser.isNotTrial()) {
            bmiChart = new BmiChart(this);
            chartBase = bmiChart.initBase(chartBase + chartMarggin);
            bodyfatChart = new BodyfatChart(this);
            bodyfatChart.initBase(chartBase + chartMarggin);
        }
    }

    /**
     * 图表点击判定
     *
     * @param x
     * @param y
     * @return
     */
    public boolean chartContains(float x, float y) {
        // A point counts as inside if any existing chart contains it.
        boolean contain = weightChart.containts(x, y);
        if (CurrentUser.isNotTrial())
            contain = contain || bmiChart.containts(x, y) || bodyfatChart.containts(x, y);
        return contain;
    }

    /**
     * 往左边移动（向右显示更多的统计）
     */
    public void goNext() {
        // Pages forward if any chart has a next page; otherwise it springs back to offset 0
        // through reset.
        boolean haveNext = weightChart.haveNext();
        if (CurrentUser.isNotTrial())
            haveNext = haveNext || bmiChart.haveNext() || bodyfatChart.haveNext();
        if (!haveNext) {
            reset();
            return;
        }
        // One full page is the chart width plus ChartView.space_x, negative so the content slides
        // left.
        toOffset = -ChartView.chartWidth - ChartView.space_x;
        startAnim(new NextPageTask(this));
    }

    /**
     * 往右边移动（向左显示更多的统计）
     */
    public void goPrev() {
        boolean havePrev = weightChart.havePrev();
        if (CurrentUser.isNotTrial())
            havePrev = havePrev || bmiChart.havePrev() || bodyfatChart.havePrev();
        if (!havePrev) {
            reset();
            return;
        }
        // A positive offset slides the content right to reveal the previous page.
        toOffset = ChartView.chartWidth + ChartView.space_x;
        startAnim(new PrevPageTask(this));
    }

    /**
     * @param points
     * @param highPoint
     */
    public void initBmiChart(ChartPoint[] points, ChartPoint highPoint) {
        bmiChart.initDatas(points, highPoint);
    }

    public void initBodyfatChart(ChartPoint[] points, ChartPoint highPoint) {
        bodyfatChart.initDatas(points, highPoint);
    }

    /**
     * 初始化底部字符串
     * 参数类型不同，底部字符串显示方式不同
     */
    public void initBottomString() {
        // Computed once per initContainer. midStartDate is the day after ChartDates.periodEnd of
        // startDate, and midEndDate is periodEnd of that day.
        if (midStartDate == null) {
            midStartDate = DateUtils.addDays(ChartDates.periodEnd(startDate, dateType), 1);//开始日期所在周期结束后的下一天
            midEndDate = ChartDates.periodEnd(midStartDate, dateType);
        }
        switch (dateType) {
            case WEEK:
                // One day-of-month label per slot, starting at startDate. The date pointCnt days
                // after startDate supplies the year and month title.
                bottomStrs = new String[length];
                Date date = startDate;
                for (int i = 0; i < bottomStrs.length; i++) {
                    bottomStrs[i] = date.getDate() + "";
                    if (i == ChartView.pointCnt) {
                        titleBottomStr = DateUtils.format2(date, "yyyy年MM月");
                    }
                    date = DateUtils.addDays(date, 1);
                }
                // The labels start pointCnt spacings before ChartView.x, which matches the length
                // of the first section.
                bottomStrsPos = ChartView.x - ChartView.space_x * ChartView.pointCnt;
                // _bottomStrsPos keeps this resting position; each move recomputes bottomStrsPos
                // from it plus the offset.
                _bottomStrsPos = bottomStrsPos;
                break;
            case MONTH:
            case SEASON:
            case YEAR:
                // One label per section: the period ending the day before midStartDate, the middle
                // period, and the period of endDate.
                bottomStrs = new String[3];
                bottomStrs[0] = ChartDates.periodLabel(DateUtils.addDays(midStartDate, -1), dateType);
                bottomStrs[1] = ChartDates.periodLabel(midEndDate, dateType);
                bottomStrs[2] = ChartDates.periodLabel(endDate, dateType);
                bottomStrsPos = ChartView.x - DensityUtil.dipToPx(75.0F);
                _bottomStrsPos = bottomStrsPos;
                break;
        }
        return;
    }

    /**
     * 初始化整体容器
     */
    public void initContainer(Period dateType, Date startDate, Date date) {
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = date;
        // Clearing the middle range makes initBottomString recompute it for the new dates.
        midStartDate = null;
        midEndDate = null;
        initBottomString();//需要在设置dateType后调用此代码
    }

    public void initDefaultClickedPoint() {
        // Requires initContainer first, since midStartDate and midEndDate must be set. Each chart
        // receives the middle section's day range as formatted strings.
        String start = DateUtils.formatDay(midStartDate);
        String end = DateUtils.formatDay(midEndDate);
        weightChart.setClickedPoint(start, end);
        if (CurrentUser.isNotTrial()) {
            bmiChart.setClickedPoint(start, end);
            bodyfatChart.setClickedPoint(start, end);
        }
    }

    /**
     * 初始化下一页的数据
     *
     * @param view
     * @param startDate2 开始日期
     * @param endDate2   结束日期
     */
    public void initNextPage(ChartView view, Date startDate2, Date endDate2) {
        // adapter.init must come before getReportData and getNextData, which read the range it has
        // just prepared. initPrevPage follows the same order.
        adapter.init(view.chartType, startDate2, endDate2);
        view.initNextPage(adapter.getReportData(), adapter.getNextData());
    }

    /**
     * 初始化上一页的数据
     *
     * @param view
     * @param startDate2 开始日期
     * @param endDate2   结束日期
     */
    public void initPrevPage(ChartView view, Date startDate2, Date endDate2) {
        adapter.init(view.chartType, startDate2, endDate2);
        view.initPrevPage(adapter.getReportData(), adapter.getPrevData());
    }

    /**
     * 需要在初始化DateType后调用
     *
     * @param points
     * @param mainPoint
     */
    public void initWeightChart(ChartPoint[] points, ChartPoint mainPoint) {
        weightChart.initDatas(points, mainPoint);
    }

    /**
     * 整体移动
     */
    public void move() {
        // Applies the current nowOffset even while an animation runs, unlike move(float).
        bottomStrsPos = _bottomStrsPos + nowOffset;
        weightChart.move(nowOffset);
        if (CurrentUser.isNotTrial()) {
            bmiChart.move(nowOffset);
            bodyfatChart.move(nowOffset);
        }
    }

    public void move(float offset) {
        // Drag moves are ignored during an animation so they don't overwrite nowOffset.
        if (!inAnim) {
            nowOffset = offset;
            bottomStrsPos = _bottomStrsPos + nowOffset;
            weightChart.move(nowOffset);
            if (CurrentUser.isNotTrial()) {
                bmiChart.move(nowOffset);
                bodyfatChart.move(nowOffset);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        weightChart.draw(canvas, paint);
        if (CurrentUser.isNotTrial()) {
            bmiChart.draw(canvas, paint);
            bodyfatChart.draw(canvas, paint);
        }
    }

    /**
     * 点击事件处理
     *
     * @param x
     * @param y
     */
    public void onSingleTapUp(float x, float y) {
        // Taps are ignored during an animation. The first chart that reports a hit wins, checked
        // in the order weight, BMI, body fat. The other charts then select the point with the same
        // date text, so all of them highlight one day.
        if (!inAnim) {
            Point point = weightChart.onClick(x, y);
            if (CurrentUser.isNotTrial()) {
                if (point != null) {
                    bmiChart.setClickedPoint(point.data.dateText);
                    bodyfatChart.setClickedPoint(point.data.dateText);
                } else {
                    point = bmiChart.onClick(x, y);
                    if (point != null) {
                        weightChart.setClickedPoint(point.data.dateText);
                        bodyfatChart.setClickedPoint(point.data.dateText);
                    } else {
                        point = bodyfatChart.onClick(x, y);
                        if (point != null) {
                            weightChart.setClickedPoint(point.data.dateText);
                            bmiChart.setClickedPoint(point.data.dateText);
                        }
                    }
                }
            }
        }
    }

    public void reset() {
        // Animates back to the resting offset 0.
        toOffset = 0;
        startAnim(new ResetChartsTask(this));
    }

    public void setPageAdapter(PageAdapter adapter) {
        this.adapter = adapter;
    }

    public void startAnim(Runnable run) {
        // Only one animation at a time: calls made while inAnim is true are dropped, not queued.
        if (!inAnim) {
            inAnim = true;
            new Thread(new ChartScrollTask(this, run)).start();
        }
    }

    /**
     * 当移动页面时，数据提供者需要初始化几个数据
     *
     */
    public interface PageAdapter {

        /**
         * Asks the owner to rebuild the whole view; ChartFragment posts its init to the main
         * thread.
         */
        public void updateReportView();

        /**
         * 重新初始化该图表数据
         * @param chartType
         * @param startDate
         * @param date
         */
        public boolean init(MeasureType chartType, Date startDate, Date date);

        public ChartPoint[] getReportData();

        public ChartPoint getNextData();

        public ChartPoint getPrevData();
    }

}
