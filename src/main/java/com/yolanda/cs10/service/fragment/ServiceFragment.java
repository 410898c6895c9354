/*
 * Shows the service menu as a grid and sends each tap to a screen after checking the kind of user
 * and whether a current measurement exists. initAdapter pairs the icon ids with the names string
 * array, initListener hooks item clicks, and onItemClick picks a turnTo method from the icon at
 * the tapped position. A blocked tap shows a toast instead of navigating. Food and plan go through
 * FoodApi and PlanUtils rather than calling turnTo here.
 */
package com.yolanda.cs10.service.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;
import com.yolanda.cs10.service.chart.fragment.ChartFragment;
import com.yolanda.cs10.service.diary.fragment.DiaryTimeAxisFragment;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 服务界面
 */
public class ServiceFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.serviceGv)
    GridView serviceGv;

    @Override
    public String getCaption() {
        return "服务";
    }

    @Override
    public int getResId() {
        return R.layout.main_analyze_fragment;
    }

    /**
     * Icon ids in menu order. onItemClick switches on these ids rather than on the position, so
     * reordering them reorders the menu without changing the switch, as long as the names array
     * follows the same order.
     */
    int[] images = new int[]{
            R.drawable.analyzer_report, R.drawable.analyzer_chart,
            R.drawable.analyzer_history, R.drawable.analyzer_plan,
            R.drawable.analyzer_diary, R.drawable.analyzer_food, R.drawable.analyzer_setgoals};

    /**
     * Read when the fragment is constructed, so BaseApp must already be set up; entry i labels
     * images[i].
     */
    String names[] = BaseApp.getInstance().getResources().getStringArray(R.array.analyzer_item_names);

    @Override
    protected void initAdapter() {
        AnalyzerGridAdapter adapter = new AnalyzerGridAdapter(getActivity(), images, names);
        serviceGv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        serviceGv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (images[position]) {
            case R.drawable.analyzer_report://分析报告
                turnToReport();
                break;
            case R.drawable.analyzer_chart://图表
                turnToChar();
                break;
            case R.drawable.analyzer_history://历史数据
                turnToHistory();
                break;
            case R.drawable.analyzer_plan://计划
                turnToPlan();
                break;
            case R.drawable.analyzer_diary://日记
                turnToDiary();
                break;
            case R.drawable.analyzer_food://饮食
                turnToFood();
                break;
            case R.drawable.analyzer_setgoals://设置目标
                turnToGoal();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWillDisappear() {

    }

    @Override
    public boolean showTabs() {
        return true;
    }

    public void turnToChar() {
        if (CurrentUser.isNotVisitor()) {
            turnTo(new ChartFragment());
        } else {
            ToastUtils.showToast("访客无法查看图表曲线");
        }
    }

    public void turnToDiary() {
        if (CurrentUser.isNotVisitor()) {
            turnTo(new DiaryTimeAxisFragment());
        } else {
            ToastUtils.showToast("访客无法编写日记");
        }
    }

    /**
     * Only the default local user may open food; anyone else gets the not_go_foodandsport message.
     * The FoodApi call passes this fragment, today's date and two null arguments.
     */
    public void turnToFood() {
        if (!CurrentUser.isDefaultLocal()) {
            ToastUtils.showToast(getResources().getString(R.string.not_go_foodandsport));
        } else {
            FoodApi.fetchDayStart(this, DateUtils.today(), null, null);
        }
    }

    /**
     * Checks run in order: trial users are stopped first, then visitors, then users without a
     * current measurement. Only a non-trial, non-visitor user with a measurement reaches
     * GoalFragment.
     */
    public void turnToGoal() {
        if (!CurrentUser.isNotTrial()) {
            ToastUtils.showToast("宝宝模式用户不能设置目标哦！");
            return;
        }
        if (CurrentUser.isNotVisitor()) {
            if (CurrentMeasureData.getCurrent() != null) {
                turnTo(new GoalFragment());
            } else {
                ToastUtils.showToast("测量之后才可以进入设置目标哦！");
            }
        } else {
            ToastUtils.showToast("访客无法设置目标");
        }
    }

    /**
     * Applies the same visitor and measurement checks as the goal screen, but without the trial
     * check.
     */
    public void turnToHistory() {
        if (CurrentUser.isNotVisitor()) {
            if (CurrentMeasureData.getCurrent() != null) {
                turnTo(new HistoryFragment());
            } else {
                ToastUtils.showToast("测量之后才可以查看历史数据哦！");
            }
        } else {
            ToastUtils.showToast("访客无法查看历史数据");
        }
    }

    /**
     * Uses the same local-user gate as food. PlanUtils then loads the plan, and PlanResultCallback
     * chooses which page to open.
     */
    public void turnToPlan() {
        if (!CurrentUser.isDefaultLocal()) {
            ToastUtils.showToast(getResources().getString(R.string.not_go_foodandsport));
        } else {
            PlanUtils.startUserPlan(this, new PlanResultCallback(this));
        }
    }

    /**
     * The first check that fails shows its toast. The order is: trial user, no current
     * measurement, age under 10, user type 3, then MeasureHelper.isValidResult. For example, a
     * measurement whose calcAge gives 9 stops at the age check even if its result is valid.
     */
    public void turnToReport() {
        if (!CurrentUser.isNotTrial()) {
            ToastUtils.showToast("宝宝模式用户无法查看分析报告哦！");
            return;
        }
        // This null check must come first, because every later check calls methods on the current
        // measurement.
        if (CurrentMeasureData.getCurrent() == null) {
            ToastUtils.showToast("测量之后才可以查看分析报告！");
        } else if (CurrentMeasureData.getCurrent().calcAge() < 10) {
            ToastUtils.showToast("小于10岁，无法查看分析报告");
        } else if (CurrentMeasureData.getCurrent().getUserType() == 3) {
            ToastUtils.showToast("您当前的数据是在宝宝模式下所测试的，无法进入分析报告哦!");
        } else if (MeasureHelper.isValidResult(CurrentMeasureData.getCurrent())) {
            turnTo(new ReportFragment());
        } else {
            ToastUtils.showToast("需要正确测量才能看分析报告！");
        }
    }
}
