/*
 * Builds the plan report screen from a PlanDetail. initPlanResult filters the plan's days through
 * PlanUtils.filterSteps and stores the plan and report type. It then fills the seven chart slots
 * and the intake and burn totals, and initShow writes texts, charts, progress and navigation
 * buttons from that shared state, so initPlanResult (directly or through initPlanHistorys) must
 * run before initShow. When initData finds no plan yet, loading is handed to
 * PlanUtils.loadDetailsStep with a PlanReportCallback. With a history list, the prev and next
 * buttons move curIndex and rebuild the report for that entry as a finished report.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.ShareHelper;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.service.plan.PlanDetail;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.view.ColumnChartView;
import com.yolanda.cs10.service.plan.view.PlanChartContainer;
import com.yolanda.cs10.service.plan.view.PlanProgressView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 计划的报告
 * 
 */

public class PlanReportFragment extends BaseFragment {

	@ViewInject(id = R.id.titleTv)
	private TextView titleTv;

	@ViewInject(id = R.id.contentTv)
	private TextView contentTv;

	@ViewInject(id = R.id.planTv)
	private TextView planTv;

	@ViewInject(id = R.id.proTv)
	private TextView proTv;

	@ViewInject(id = R.id.summarizeTv)
	private TextView summarizeTv;

	// 7天表格显示
	@ViewInject(id = R.id.planChart)
	private PlanChartContainer planChart;

	// 7天列表显示
	@ViewInject(id = R.id.columnChartView)
	private ColumnChartView columnChartView;

	@ViewInject(id = R.id.progressView)
	private PlanProgressView progressView;

	@ViewInject(id = R.id.prevBtn, click = "onPrevClicked")
	private ImageView prevBtn;

	@ViewInject(id = R.id.nextBtn, click = "onNextClicked")
	private ImageView nextBtn;

	// 进入报告的类型 第一阶段，第二阶段，结束阶段，用于选择显示的文字效果
	int reportType = 3;

	/**
	 * Seven chart columns. initChartData recreates the array on each call, so any slot with no
	 * matching day stays null and is passed to planChart as null.
	 */
	private PlanCalendarDay[] chartDatas = new PlanCalendarDay[7];

	// 期望摄入量
	private double expectIntakeSum = 0;

	// 期望消耗量
	private double expectConsumeSum = 0;

	// 实际摄入量
	private double actualIntakeSum = 0;

	// 实际消耗量
	private double actualConsumeSum = 0;

	// 完成情况，最终的天数
	private int finishCnt;

	// 参与统计的天数
	private int operatCnt;

	// 当前参照的初始结果向量
	PlanDetail planResult;

	// 所有历史计划
	private List<PlanDetail> planResults;

	// 当前结果索引
	private int curIndex;

	BaseFragment baseFragment = this;

	// 结束当天总共减少了的体重
	private double detaWeight;

	@Override
	public String getCaption() {
		// Two lines: a label and the plan's start date. Until a plan is set, the base caption is
		// used instead.
		return planResult != null ? "计划开始时间\n" + DateUtils.format2(planResult.date, "yyyy年MM月dd日") : super.getCaption();
	}

	@Override
	public float getCaptionTextSize() {
		return 14;
	}

	@Override
	public int getResId() {
		return R.layout.plan_report;
	}

	/**
	 * @return true表示整个过程效果很好; false表示效果很差
	 */
	public boolean hasFinishForAll() {
		// detaWeight is the first day's intakeCalorie minus the last day's, as set in
		// initChartData. Any drop smaller than planResult.calorie counts as failure.
		if (detaWeight < planResult.calorie) {
			return false;
		}
		// Reached only when detaWeight is at least the calorie target. A zero target falls back to
		// comparing the burnCalorie of the first and last day, and success needs the first to be
		// strictly larger. A non-zero target that was met always counts as success.
		if (planResult.calorie == 0) {
			if (planResult.days.size() > 0) {
				return planResult.days.get(0).burnCalorie > planResult.days.get(planResult.days.size() - 1).burnCalorie;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public void initChartData(List<PlanCalendarDay> plan) {

		// A fresh array on each call keeps slots from a previously shown history entry from
		// carrying over.
		chartDatas = new PlanCalendarDay[7];
		detaWeight = 0;

		// An empty day list returns before detaWeight is computed, so detaWeight stays 0.
		if (plan.size() == 0) {
			return;
		}

		// The finish report spreads 21 days over 7 slots. A day of 4 or more goes to slot
		// (day-1)/3, e.g. day 4 to 1, day 9 to 2, day 21 to 6, and a later list entry overwrites
		// an earlier one in the same slot. Slot 0 takes only the first entry, and only if its day
		// is below 4.
		if (reportType == 3) {

			// 只有7天的时候，所以要从下标0的开始
			if (plan.get(0).day < 4) {

				chartDatas[0] = plan.get(0);
			}

			for (int i = 0; i < plan.size(); i++) {

				if (plan.get(i).day >= 4) {
					chartDatas[(plan.get(i).day - 1) / 3] = plan.get(i);
				}

			}
		} else {
			// Step reports hold one week. Type 1 maps days 8 to 14 onto slots 0 to 6, and other
			// types map days 1 to 7 directly, e.g. day 10 with type 1 goes to slot 2. Days outside
			// that week would index past the array.
			int offSet = reportType == 1 ? 7 : 0;
			for (int i = 0; i < plan.size(); i++) {

				chartDatas[plan.get(i).day - 1 - offSet] = plan.get(i);

			}
		}

		detaWeight = plan.get(0).intakeCalorie - plan.get(plan.size() - 1).intakeCalorie;

	}

	/**
	 * 
	 * 表格中初始化数据
	 */
	public void initColumnChartData(List<PlanCalendarDay> plan) {

		expectIntakeSum = 0;
		expectConsumeSum = 0;
		actualIntakeSum = 0;
		actualConsumeSum = 0;
		finishCnt = 0;

		operatCnt = 0;

		for (PlanCalendarDay data : plan) {

			// 参与统计
			if (data.intakeProgress == 0 && data.burnProgress == 0) {
				// A day with zero intake and zero burn progress is left out of all sums, operatCnt
				// and finishCnt.
				continue;
			}
			operatCnt++;

			expectIntakeSum += data.intakeTarget;

			expectConsumeSum += data.burnTarget;

			actualIntakeSum += data.intakeProgress;

			actualConsumeSum += data.burnProgress;

			// initShow shows finishCnt against 7 days, or 21 for the finish report.
			if (EnergyUtil.isPlanProgressOk(data)) {
				finishCnt++;
			}
		}

	}

	@Override
	protected void initData() {

		this.getTitleBar().getCaptionTv().setMaxLines(2);

		AppPreferences.saveLastUsePlanDate();

		if (lastFragment == null) {
			lastFragment = new MeasureFragment();
		}

		if (this.planResult == null) {

			// No plan is set yet, so initShow is not called here; the callback receives this
			// fragment.
			PlanUtils.loadDetailsStep(this, new PlanReportCallback(this));
		} else {
			initShow();
		}

	}

	/**
	 * 当历史记录过多，通过上一个 下一个的指示进行查看
	 */
	public void initPlanHistorys(List<PlanDetail> results) {

		// 设置成完结的状态，上一页指向更上面的历史计划
		this.planResults = results;
		// Entry 0 is shown first as a finished report, and onPrevClicked moves to higher indices.
		// The list must not be empty.
		this.initPlanResult(results.get(0), 3);

		// 默认初始就是最后一条计划
		curIndex = 0;
	}

	/** 根据计划生成新计划来初始化数据 */
	public void initPlanResult(PlanDetail detail, int reportType) {

		// Filtering runs before the days are read, so both the chart and the totals see the
		// filtered list.
		PlanUtils.filterSteps(detail, reportType);

		planResult = detail;

		this.reportType = reportType;

		initChartData(detail.days);

		initColumnChartData(detail.days);
	}

	/**
	 * 初始化显示
	 */
	public void initShow() {

		planTv.setText(planResult.name);
		proTv.setText(planResult.intent);

		// Type 2 matches no case, so the title and content keep their current text.
		switch (reportType) {

		case 0:
			titleTv.setText(R.string.plan_report_step_1);
			contentTv.setText(R.string.plan_report_step_1_content);
			break;
		case 1:
			titleTv.setText(R.string.plan_report_step_2);
			contentTv.setText(R.string.plan_report_step_2_content);
			break;

		case 3:
			titleTv.setText(R.string.plan_report_finish);

			if (hasFinishForAll()) {
				contentTv.setText(R.string.plan_report_finish_content_success);
				summarizeTv.setText(R.string.plan_report_finish_summarize_success);
			} else {
				contentTv.setText(R.string.plan_report_finish_content_failure);
				summarizeTv.setText(R.string.plan_report_finish_summarize_failure);
			}

			break;
		}

		if (reportType != 3) {

			// 根据得到的数据判断是否最终需要提示成功
			if (operatCnt < 6 || !EnergyUtil.isBalanceWithin(expectIntakeSum, expectConsumeSum, actualIntakeSum, actualConsumeSum, 700)) {
				// A step report succeeds only with at least 6 counted days and totals that
				// EnergyUtil.isBalanceWithin accepts with the argument 700. With 5 logged days,
				// for example, the failure summary is always shown.
				summarizeTv.setText(R.string.plan_report_step_summarize_failure);
			} else {
				summarizeTv.setText(R.string.plan_report_step_summarize_success);
			}
		}

		// 表格数据显示
		planChart.initData(chartDatas);

		// 进度条显示
		progressView.initData(finishCnt, reportType == 3 ? 21 : 7);

		// 柱状显示
		columnChartView.initData(new double[] { expectIntakeSum, actualIntakeSum, expectConsumeSum, actualConsumeSum });

		// The buttons change only in history mode. Prev shows while an entry exists after
		// curIndex, and next shows while curIndex is above 0; with 3 plans and curIndex 0, prev is
		// visible and next is hidden. This keeps both click handlers inside the list.
		if (planResults != null) {

			// 有历史记录
			if (planResults.size() > curIndex + 1) {
				// 还有更早的计划
				prevBtn.setVisibility(View.VISIBLE);
			} else {
				prevBtn.setVisibility(View.GONE);
			}

			if (curIndex > 0) {
				nextBtn.setVisibility(View.VISIBLE);
			} else {
				nextBtn.setVisibility(View.GONE);
			}

		}

		updateTitleBar();
	}

	@Override
	public void initThemeColor(int themeColor) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		this.getTitleBar().getCaptionTv().setMaxLines(1);
	}

	/**
	 * 往更近的计划靠拢
	 * 
	 * @param v
	 */
	public void onNextClicked(View v) {
		// Index 0 is the latest plan, so decrementing moves to a newer one before the report is
		// rebuilt and redrawn.
		curIndex--;
		this.initPlanResult(planResults.get(curIndex), 3);
		this.initShow();
	}

	/**
	 * 向早期历史计划靠拢
	 * 
	 * @param v
	 */
	public void onPrevClicked(View v) {
		curIndex++;
		this.initPlanResult(planResults.get(curIndex), 3);
		this.initShow();
	}

	@Override
	public void onShareClick() {
		ShareHelper helper = new ShareHelper(getActivity());
		// The dialog is shown first, then a listener holding the same helper is attached.
		helper.showShareDialog(this, 3);

		helper.setShareCallback(new ReportShareListener(this, helper));
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	@Override
	public boolean showShareImage() {
		return true;
	}

}
