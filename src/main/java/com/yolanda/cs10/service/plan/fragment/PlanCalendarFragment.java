/*
 * Shows a 21-day plan as a calendar grid and routes taps on its days. setPlanResult must run
 * before initData: it computes todayIndex, the 1-based plan day that today falls on, and builds
 * the cell list with blank cells for the weekdays before the start date, then one cell per plan
 * day marked past, today or future. initData binds that list to the grid and picks a progress
 * message by week. Taps on earlier days open a weekly report or that day's details, today and
 * tomorrow load their tasks through PlanUtils.startPlan, and after day 21 the bottom button
 * finishes the plan instead of cancelling it.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.service.plan.PlanDetail;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.adapter.PlanCalendarAdapter;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class PlanCalendarFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    List<PlanCalendarDay> datas;
    // 底部按钮
    @ViewInject(id = R.id.bottomBtn, click = "onBottomClicked")
    Button bottomBtn;
    PlanCalendarAdapter adapter;
    //历史计划
    @ViewInject(id = R.id.historyTv, click = "onHistoryClicked")
    TextView historyTv;

    @ViewInject(id = R.id.calendarGridView)
    GridView calendarGridView;

    PlanDetail planResult;

    int todayIndex;

    Date today = DateUtils.today();

    @ViewInject(id = R.id.contentTv)
    TextView contentTv;


    @ViewInject(id = R.id.sundayTv)
    TextView sundayTv;
    @ViewInject(id = R.id.saturdayTv)
    TextView saturdayTv;

    @Override
    public int getResId() {
        return R.layout.plan_calendar;
    }

    @Override
    public String getCaption() {
        // Shows today's date as the title while this fragment is in front.
        return isFront() ? DateUtils.todayString() : super.getCaption();
    }

    @Override
    public void initThemeColor(int color) {
        sundayTv.setTextColor(color);
        saturdayTv.setTextColor(color);
    }

    /**
     * 取消计划
     */
    public void cancelPlan() {
        DialogFactory.showCustomDialog(getActivity(), new CancelPlanAction(this));
    }


    @Override
    protected void initListener() {
        calendarGridView.setOnItemClickListener(this);
    }

    /**
     * 完成或者取消
     *
     * @param view
     */
    public void onBottomClicked(View view) {
        // Up to day 21 the plan is still running, so the button cancels it; after that it finishes
        // the plan.
        if (todayIndex <= 21) {
            cancelPlan();
        } else {
            PlanUtils.finishUserPlan(this, new TabSwitchRunnable(this));
        }
    }

    public void onHistoryClicked(View view) {
        PlanUtils.loadPlanList(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlanCalendarDay day = datas.get(position);
        // Cells with day 0 and days past 21 are outside the plan and ignore taps.
        if (day.day == 0) {
            return;
        }
        if (day.day > 21) {
            return;
        }
        if (todayIndex <= 21) {
            if (day.day < todayIndex) {
                // A past day in a completed week opens that week's report: with todayIndex 10, day
                // 3 opens step 0, while day 9 is in the running week and goes to getBefore.
                if (day.day <= 7 && todayIndex > 7) {
                    this.turnToPlanReport(0);
                    return;
                }
                if (day.day > 7 && day.day <= 14 && todayIndex > 14) {
                    this.turnToPlanReport(1);
                    return;
                }

                getBefore(day);
            } else if (day.day == todayIndex) {
                getToday(day);
            } else if (day.day == todayIndex + 1) {
                getTomorrow(day);
            } else {
                ToastUtils.showToast("计划还未开始，无法查看。");
            }
        } else {
            // Once the plan is over, any plan-day tap opens the report at step 3.
            this.turnToPlanReport(3);
        }
    }

    public void getTomorrow(PlanCalendarDay day) {
        PlanUtils.startPlan(this, day.date, new CalendarTaskCallback(this, day));
    }

    public void getToday(PlanCalendarDay day) {
        PlanUtils.startPlan(this, day.date, new CalendarSelectCallback(this, day));
    }

    public void getBefore(PlanCalendarDay day) {
        // Only days that had a record are marked selected in setPlanResult, so other past days
        // cannot be viewed.
        if (!day.selected) {
            ToastUtils.showToast("您未执行过这天的计划,不能查看");
        } else {
            getBeforDetails(day);
        }
    }

    public void getBeforDetails(PlanCalendarDay day) {
        PlanUtils.startPlan(getBaseActivity(), day.date, new TaskInfoCallback(this));
    }

    @Override
    protected void initData() {
        // Replaces a setup-screen predecessor with that screen's own predecessor.
        if (lastFragment instanceof PlanAndProFragment) {
            lastFragment = lastFragment.getLastFragment();
        }
        AppPreferences.saveLastUsePlanDate();
        adapter = new PlanCalendarAdapter(getActivity(), datas);
        calendarGridView.setAdapter(adapter);
        int result = R.string.plan_calendar_step_desc_0;
        // todayIndex 0 means the start date is tomorrow; 1-7, 8-14 and 15-21 pick the messages for
        // weeks one to three, and anything later switches the button to restart and shows a
        // success or failure summary.
        if (todayIndex == 0) {
            result = R.string.plan_calendar_step_desc_0;

        } else if (todayIndex <= 7) {
            result = R.string.plan_calendar_step_desc_1;
        } else if (todayIndex <= 14) {
            result = R.string.plan_calendar_step_desc_2;
        } else if (todayIndex <= 21) {
            result = R.string.plan_calendar_step_desc_3;
        } else {
            bottomBtn.setText(R.string.plan_restart);
            result = hasFinish() ? R.string.plan_report_finish_summarize_success
                    : R.string.plan_report_finish_summarize_failure;
        }

        contentTv.setText(result);
    }

    private void turnToPlanReport(int step) {
        PlanReportFragment frag = new PlanReportFragment();
        // The report gets the result of planResult.copy(), not planResult itself.
        PlanDetail detail = planResult.copy();
        frag.initPlanResult(detail, step);
        turnTo(frag);
    }

    public boolean hasFinish() {
        if (planResult.days.size() != 0) {
            // Compares the first and last recorded days' intake calories: 2000 and 1500 give 500,
            // which beats a plan calorie of 400; with no recorded days the result is false.
            double weight = planResult.days.get(0).intakeCalorie
                    - planResult.days.get(planResult.days.size() - 1).intakeCalorie;
            return weight > planResult.calorie;
        } else {
            // 数据未返回部分
            return false;
        }

    }

    public void setPlanResult(PlanDetail planResult) {
        this.planResult = planResult;
        // Adding one makes the start date day 1; a start three days ago gives todayIndex 4.
        todayIndex = DateUtils.daysBetween(planResult.date, today) + 1;
        datas = new ArrayList<PlanCalendarDay>();
        // Date.getDay returns the weekday with Sunday as 0, so a Wednesday start adds three blank
        // cells and day 1 lands in its weekday column.
        int beginValue = planResult.date.getDay();
        for (int i = 0; i < beginValue; i++) {
            datas.add(new PlanCalendarDay());
        }
        int listIndex = 0;
        for (int i = 1; i <= 21; i++) {
            PlanCalendarDay data = null;
            // Merges recorded days into 1 to 21; listIndex only advances on a match, so
            // planResult.days must be ascending by day.
            if (listIndex < planResult.days.size() && i == planResult.days.get(listIndex).day) {
                data = planResult.days.get(listIndex);
                data.selected = true;
                data.completed = EnergyUtil.isPlanProgressOk(data);
                if (data.day < todayIndex) {
                    // month and year hold drawable ids here: month the happy or cry face for past
                    // recorded days, year the past, today or future background.
                    data.month = data.completed ? R.drawable.plan_calendar_happy : R.drawable.plan_calendar_cry;
                }
                listIndex++;
            } else {
                data = new PlanCalendarDay();
                data.day = i;
                // A day without a record gets a fresh cell dated start plus i-1 days, so i=1 is
                // the start date itself.
                data.date = DateUtils.addDays(planResult.date, i - 1);
            }
            if (data.day < todayIndex) {
                data.year = R.drawable.plan_calendar_past;
                // A past day still without a face, such as an unrecorded one, gets the cry face.
                if (data.month == 0) {
                    data.month = R.drawable.plan_calendar_cry;
                }
            } else if (data.day == todayIndex) {
                data.year = R.drawable.plan_calendar_today;
            } else {
                data.year = R.drawable.plan_calendar_future;
            }
            datas.add(data);
        }

    }
}
