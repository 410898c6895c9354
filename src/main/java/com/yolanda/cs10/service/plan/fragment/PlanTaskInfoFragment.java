/*
 * Shows a plan's daily task items in healthLv through a PlanShowAdapter. When no items were
 * supplied, initData asks PlanUtils.startPlan to build them for the set date, or today, through a
 * TaskDataCallback. With items already set, onResume calls setAdapter, which derives a state code
 * and reads the expected and actual kcal totals and the weights from fixed list positions.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.PlanStepItem;
import com.yolanda.cs10.service.plan.adapter.PlanShowAdapter;
import com.yolanda.cs10.util.AppPreferences;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 计划的详细步骤
 * 
 */
public class PlanTaskInfoFragment extends BaseFragment {
	@ViewInject(id = R.id.healthLv)
	ListView healthLv;
	List<PlanStepItem> data;
	int expectIntakeKcal;
	int expectConsumeKcal;
	int intakeKcal;
	int sportKcal;
	double previousWeight;
	double currentWeight;
	// -1 表示需要在setAdapter中重新计算
	int state = -1;
	Date date;
	boolean isOperate;

	final void setAdapter() {

		// State -1 is worked out from PlanUtils.sumPlanValues: 4 when its third value is not
		// positive, 2 when EnergyUtil.isBalanceWithin rejects the totals with 100, otherwise 1. A
		// state given by setState or initData is kept as it is.
		if (state == -1) {
			double[] calResult = PlanUtils.sumPlanValues(data);

			if (calResult[2] <= 0) {
				state = 4;
			} else if (calResult[2] == 0 && calResult[3] == 0) {
				// 表示没有体测过
				state = 2;
			} else if (!EnergyUtil.isBalanceWithin(calResult[0], calResult[1], calResult[2], calResult[3], 100.0)) {
				state = 2;
			} else {
				state = 1;
			}
		}

		double[] expectValues = new double[4];
		if (data != null && data.size() != 0) {
			for (int i = 0; i < data.size(); i++) {
				PlanStepItem item = data.get(i);

				// Items are read by position: 0 holds expected intake and consume, 1 to 6 are
				// summed as intake, 7 and 8 as sport, 9 is the current weight and 10 the previous
				// weight. Each value must parse as a number, or a NumberFormatException is thrown.
				if (i == 0) {
					expectIntakeKcal = Integer.parseInt(item.getValues()[0]);
					expectConsumeKcal = Integer.parseInt(item.getValues()[1]);
				} else if (i > 0 && i <= 6) {
					intakeKcal += Integer.parseInt(item.getValues()[0]);
				} else if (i > 6 && i <= 8) {
					sportKcal += Integer.parseInt(item.getValues()[0]);
				} else if (i == 9) {
					currentWeight = Double.parseDouble(item.getValues()[0]);
				} else if (i == 10) {
					previousWeight = Double.parseDouble(item.getValues()[0]);
				}
			}
			// With no previous weight, the current one is used, so both weights passed to the
			// adapter are equal.
			if (this.previousWeight == 0D) {
				previousWeight = currentWeight;
			}
		}
		expectValues[0] = expectIntakeKcal;
		expectValues[1] = expectConsumeKcal;
		expectValues[2] = intakeKcal;
		expectValues[3] = sportKcal;
		double[] currentPreWeight = new double[] { currentWeight, previousWeight };
		PlanShowAdapter adapter = new PlanShowAdapter(getActivity(), data, healthLv, expectValues, currentPreWeight, state);
		healthLv.setAdapter(adapter);
		// Cleared so that later resumes do not rebuild the adapter.
		isOperate = false;
	}

	@Override
	public String getBackString() {
		return "   ";
	}

	@Override
	public String getCaption() {
		return this.getResources().getString(R.string.task_title);
	}

	@Override
	public int getResId() {
		return R.layout.health_show;
	}

	@Override
	protected void initData() {
		AppPreferences.saveLastUsePlanDate();
		if (lastFragment == null) {
			lastFragment = new MeasureFragment();
			// When opened without a previous page, state 0 is fixed, so setAdapter skips its own
			// calculation.
			state = 0;
		}
		if (data == null || data.isEmpty()) {

			PlanUtils.startPlan(this, this.date != null ? this.date : new Date(), new TaskDataCallback(this));

		} else {
			isOperate = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isOperate) {
			setAdapter();
		}
	}

	public void setData(List<PlanStepItem> data) {
		this.data = data;
	}

	/**
	 * 设置具体的日期
	 */
	public PlanTaskInfoFragment setDetailDate(Date date) {
		this.date = date;
		return this;
	}

	public void setState(int state) {
		this.state = state;
	}
}
