/*
 * Hosts the weight, BMI and body-fat charts. It waits for a background MeasurementLoader to fetch
 * measurements, then loads them into a ChartHistoryProxy and fills ChartContainerView with points
 * for the period chosen in ChartNavigate. The loader's DataLoadCallback calls loadData on success
 * or failure; loadData sets mInitFlag and, when the fragment is in front, runs init. A period
 * change or a return to the fragment runs init again. While paging, the container calls back into
 * the PageAdapter methods, which reset the shared provider before its points are read.
 */
package com.yolanda.cs10.service.chart.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.service.chart.ChartDates;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.ChartSource;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.Period;
import com.yolanda.cs10.service.chart.history.ChartHistoryProxy;
import com.yolanda.cs10.service.chart.sync.MeasurementLoader;
import com.yolanda.cs10.service.chart.view.ChartContainerView;
import com.yolanda.cs10.service.chart.view.ChartNavigate;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 图表界面
 *
 */
public class ChartFragment extends BaseFragment implements ChartContainerView.PageAdapter, ChartNavigate.StatusChangeListener {

    /**
     * 日期导航控件
     */
    @ViewInject(id = R.id.navigate)
    private ChartNavigate navigate;
    /**
     * 图表控件
     */
    @ViewInject(id = R.id.chartView)
    private ChartContainerView chart;

    /**
     * 当前的图表显示开始日期
     */
    private Date startDate;

    /**
     * 当前的图表显示结束日期
     */
    private Date endDate;

    /**
     * 历史数据提供者
     */
    private ChartSource provider;

    /**
     * Shared with ReloadConfirmAction, which restarts it. It is fetched from the background task
     * service, keyed by the current user id, only while still null, and it is cancelled in
     * onDestroy.
     */
    MeasurementLoader chartDownloadTask;

    /**
     * Set to true once loadData has run and cleared by ReloadConfirmAction while a reload is in
     * progress. It gates both the refresh button and the rebuild on return.
     */
    boolean mInitFlag;

    @Override
    public void initBackData() {
        // Charts are rebuilt on return only if data has already been loaded; otherwise the pending
        // loadData call does it.
        if (mInitFlag) {
            init();
        }
    }

    @Override
    public int getResId() {
        return R.layout.analyzer_chart;
    }

    @Override
    protected void initData() {
        navigate.setStatusChangeListener(this);
        provider = new ChartHistoryProxy();
        chart.setPageAdapter(this);
        showProgress();
        // Keeps the same task if initData runs again on this fragment instance.
        if (chartDownloadTask == null)
            chartDownloadTask = getMainActivity().getBackgroundTaskService().getTask(CurrentUser.getCurrentUserId(), MeasurementLoader.class);
        chartDownloadTask.setCallback(new DataLoadCallback(this));
        // A new or failed task is started. A finished task means the data is already downloaded,
        // so the code goes straight to loadData. For any other status only the progress indicator
        // is shown, and the callback calls loadData when the task ends.
        switch (chartDownloadTask.getStatus()) {
            case ADDED:
            case FAILURE:
                showProgress();
                chartDownloadTask.load();
                break;
            case FINISH:
                showProgress();
                loadData();
                break;

            default:
                showProgress();
                break;
        }

    }

    @Override
    public String getCaption() {
        return "图表曲线";
    }

    /**
     * Rebuilds every chart. It computes the range, then for each measure type resets the provider
     * for that range with 3, where the paging init passes 1, and reads the points and high point.
     * initContainer must run before the chart data and initDefaultClickedPoint, because it sets
     * the date type and the middle range they rely on.
     */
    public synchronized void init() {
        Period currentStatus = navigate.getCurrentStatus();
        initDate(currentStatus);
        provider.reset(MeasureType.WEIGHT, currentStatus, startDate, endDate, 3);
        ChartPoint[] points = provider.getPoints();
        chart.initContainer(currentStatus, startDate, endDate);
        chart.initWeightChart(points, provider.getHighPoint());
        // The container creates the BMI and body-fat charts only for non-trial users, so they are
        // filled only then.
        if (CurrentUser.isNotTrial()) {
            provider.reset(MeasureType.BMI, currentStatus, startDate, endDate, 3);
            points = provider.getPoints();
            chart.initBmiChart(points, provider.getHighPoint());
            provider.reset(MeasureType.BODYFAT, currentStatus, startDate, endDate, 3);
            points = provider.getPoints();
            chart.initBodyfatChart(points, provider.getHighPoint());
        }
        chart.initDefaultClickedPoint();
        chart.postInvalidate();
    }

    /**
     * Sets startDate and endDate to span the previous, current and next period. For MONTH with
     * today in March, the start is the first of February and the end is derived from the first of
     * April. WEEK instead runs from eleven days before today to one day after. The end then goes
     * through ChartDates.periodEnd for the period.
     */
    public void initDate(Period currentStatus) {
        Date tempEndDate = null;
        Date now = DateUtils.today();
        switch (currentStatus) {
            case WEEK:
                tempEndDate = DateUtils.addDays(now, 1);
                startDate = DateUtils.addDays(now, -11);
                break;
            case MONTH:
                tempEndDate = DateUtils.firstOfMonth(now);
                startDate = DateUtils.addMonths(tempEndDate, -1);
                tempEndDate = DateUtils.addMonths(tempEndDate, 1);
                break;
            case SEASON:
                tempEndDate = DateUtils.firstOfQuarter(now);
                startDate = DateUtils.addMonths(tempEndDate, -3);
                tempEndDate = DateUtils.addMonths(tempEndDate, 3);
                break;
            case YEAR:
                tempEndDate = DateUtils.firstOfYear(now);
                startDate = DateUtils.addYears(tempEndDate, -1);
                tempEndDate = DateUtils.addYears(tempEndDate, 1);
                break;
        }
        endDate = ChartDates.periodEnd(tempEndDate, currentStatus);
    }

    @Override
    public boolean init(MeasureType chartType, Date startDate, Date endDate) {
        // Paging callback from ChartContainerView. It resets the provider to one chart type and
        // the new range, so the getReportData and getNextData or getPrevData calls that follow
        // read that range. The return value is always false.
        provider.reset(chartType, navigate.getCurrentStatus(), startDate, endDate, 1);
        return false;
    }

    /**
     * 加载数据，显示图表
     */
    void loadData() {
        // The provider loads before the flag is set, so initBackData never calls init before the
        // first load.
        provider.load();
        mInitFlag = true;
        hideProgress();
        // When the fragment is not in front, drawing waits for initBackData.
        if (isFront())
            init();
    }

    @Override
    public void onRightClick() {
        // Refresh is refused until the first load finishes, and while a reload is running.
        if (!mInitFlag) {
            ToastUtils.showToast("正在加载数据，请稍后");
            return;
        }
        DialogFactory.showCustomDialog(getActivity(), new ReloadConfirmAction(this));
    }

    @Override
    public ChartPoint[] getReportData() {
        return provider.getPoints();
    }

    @Override
    public ChartPoint getNextData() {
        return provider.getLowPoint();
    }

    @Override
    public ChartPoint getPrevData() {
        return provider.getHighPoint();
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.history_refresh_btn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chartDownloadTask.cancel();
    }

    @Override
    public void statusChange() {
        init();
    }

    @Override
    public void updateReportView() {
        ThreadUtils.runOnMainThread(new InitRunnable(this));
    }

}
