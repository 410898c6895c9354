/*
 * Lets the user pick one measurement from a list as the basis of a plan. Data comes from setData
 * or, when that list is empty, from PlanUtils.loadCurrentPlanDatas through a SelectDataCallback,
 * and onResume then builds a PlanHistoryAdapter. That adapter's listener calls back into
 * OnHistoryData and turnToReport. The select button branches on the previous page: from
 * PlanCalendarFragment or MeasureFragment it creates a plan detail through PlanUtils, and
 * otherwise it returns the chosen position to the previous page.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.fragment.ReportFragment;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.adapter.PlanHistoryAdapter;
import com.yolanda.cs10.service.plan.adapter.PlanHistoryListener;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择计算计划的数据
 * 
 */
public class SelectPlanDataFragment extends BaseFragment implements PlanHistoryListener {
	@ViewInject(id = R.id.lvselectdata)
	ListView lv;
	@ViewInject(id = R.id.btnSelect, click = "onClickSelectData")
	Button selectBtn;
	List<MeasuredData> data;
	boolean isOperate;
	int selectPosition = 0;
	Date date;
	boolean goTaskInfo;

	private boolean callBack() {
		// goBack, onBackClick and the plain select branch all pass through here, so a
		// PlanAndProFragment gets the current selectPosition before the page closes.
		if (lastFragment instanceof PlanAndProFragment) {
			((PlanAndProFragment) lastFragment).setSelectPosition(selectPosition);
		}
		return super.goBack();
	}

	final void setAdapter() {
		if (data == null || data.size() == 0) {
			return;
		}
		PlanHistoryAdapter adapter = new PlanHistoryAdapter(getActivity(), data, selectPosition);
		lv.setAdapter(adapter);
		// The adapter reports taps through OnHistoryData and turnToReport, while the list itself
		// is made unclickable.
		adapter.setListener(this);
		lv.setClickable(false);
		isOperate = false;
	}

	@Override
	public void OnHistoryData(int position) {
		selectPosition = position;
	}

	@Override
	public String getBackString() {
		return "   ";
	}

	@Override
	public String getCaption() {
		return this.getResources().getString(R.string.select_data_title);
	}

	@Override
	public int getResId() {
		return R.layout.plan_select_data;
	}

	@Override
	public boolean goBack() {
		return callBack();
	}

	@Override
	protected void initData() {
		AppPreferences.saveLastUsePlanDate();
		if (lastFragment == null) {
			lastFragment = new MeasureFragment();
		}
		if (data == null || data.size() == 0) {

			PlanUtils.loadCurrentPlanDatas(this, new SelectDataCallback(this));

		} else {
			isOperate = true;
		}
	}

	@Override
	public void initThemeColor(int themeColor) {
		// The list background must be a GradientDrawable, or this cast throws.
		GradientDrawable drawable = (GradientDrawable) lv.getBackground();
		drawable.setStroke(DensityUtil.dip2px(1.0F), themeColor);
	}

	@Override
	public void onBackClick() {
		callBack();
	}

	/**
	 * 选中数据
	 * 
	 * @param v
	 */
	public void onClickSelectData(View v) {

		// 如果是从计划初始化页面来的，需要更新数据到计划详细页面
		if (lastFragment instanceof PlanCalendarFragment) {
			// -1 means nothing is chosen. The plan detail is built for the chosen item and date,
			// and the runnable passed in decides whether the task page or the wheel opens next.
			if (selectPosition != -1) {
				if (goTaskInfo) {
					PlanUtils.createPlanDetail(this, data.get(selectPosition), date, new OpenTaskInfoRunnable(this));

				} else {
					PlanUtils.createPlanDetail(this, data.get(selectPosition), date, new OpenWheelRunnable(this));
				}
			} else {
				ToastUtils.showToast(this.getResources().getString(R.string.plan_not_select_data));
			}
		} else if (lastFragment instanceof MeasureFragment) {
			if (data == null || data.isEmpty()) {
				ToastUtils.showToast(this.getResources().getString(R.string.plan_not_select_data));
				return;
			}
			// Coming from the measuring screen with no date set, the plan starts today.
			if (this.date == null) {
				this.date = new Date();
			}

			PlanUtils.createPlanDetail(getBaseActivity(), data.get(selectPosition), date, new OpenWheelWithToastRunnable(this));

		} else {
			// 非初始化处理
			if (selectPosition == -1) {
				ToastUtils.showToast(this.getResources().getString(R.string.plan_not_select_data));
			} else {
				callBack();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isOperate) {
			setAdapter();
		}
	}

	public void setData(List<MeasuredData> data) {
		this.data = data;
	}

	/**
	 * 设置具体的日期
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * 设置进入任务的前一个页面
	 * 
	 * @param goTaskInfo
	 *            true表示数据选择完成后进入任务详细页面
	 */
	public void setGoTaskInfo(boolean goTaskInfo) {
		this.goTaskInfo = goTaskInfo;
	}

	/**
	 * 设置选中位置
	 * 
	 * @param position
	 */
	public void setSelectPosition(int position) {
		selectPosition = position;
	}

	@Override
	public void turnToReport(int selectPosition) {

		ReportFragment f = new ReportFragment();
		// The position comes from the adapter and indexes the same data list it was built from.
		f.setHd(data.get(selectPosition));

		turnTo(f);

	}

}
