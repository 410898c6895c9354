/*
 * Goal-setting screen that compares the current measured weight with the user's target weight and
 * goal date, and lets the user change either one through in-page pickers. initData reads the
 * current user and measurement, then takes either the no-goal path or the has-goal path. These
 * paths choose the direction (lose or gain), the GoalsType shown by the two option views, the hint
 * text and the GoalView progress values. Clicking an option view reveals its picker and sets
 * hasFocusPicker, so a back press closes the picker first. The picker callbacks check the choice
 * and pass it to UserApi with a runnable that handles the result.
 */
package com.yolanda.cs10.service.fragment;

import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.view.GoalSetOptionsView;
import com.yolanda.cs10.service.view.GoalView;
import com.yolanda.cs10.service.view.WeightPicker;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 目标设置界面
 */
public class GoalFragment extends BaseFragment implements WeightPicker.ChangeWeightListener, DatePicker.BirthdayListener {

    //目标日期
    @ViewInject(id = R.id.goalDate, click = "onDateClick")
    GoalSetOptionsView goalsSetDate;
    //体重设置
    @ViewInject(id = R.id.goalWeight, click = "onWeightClick")
    GoalSetOptionsView goalsSetWeight;

    @ViewInject(id = R.id.goalsView)
    GoalView goalView;
    @ViewInject(id = R.id.curWeightTv)
    TextView curWeightTv;
    @ViewInject(id = R.id.goalsStateTv)
    TextView goalsStateTv;

    //日期选择器
    @ViewInject(id = R.id.datePicker)
    DatePicker datePicker;
    //体重选择器
    @ViewInject(id = R.id.weightPicker)
    WeightPicker weightPicker;


    /**
     * Set by the init paths and read by both picker callbacks, which send it with every goal-date
     * and goal-weight update.
     */
    GoalsType curType; //目标状态
    User user;
    String mSpUnit = "kg";
    /**
     * Loaded when the fragment is constructed, so BaseApp must already exist; goalsState reads
     * indexes 0 to 3, so the array needs at least four entries.
     */
    String[] hints = BaseApp.getInstance().getResources().getStringArray(R.array.goals_draw_info);
    String hint;
    /**
     * Baseline for the hints and GoalView: the stored starting goal weight on the has-goal path,
     * or the measured weight on the no-goal path.
     */
    private double mOriWeight;//初始体重
    double mCurWeight;//当前体重
    /**
     * Weight the goal was started from; initData replaces a zero with the current measured weight,
     * and hasGoal subtracts mGoal from it to choose the direction.
     */
    double mCurGoalWeight;//当前目标体重
    double mGoal; //设定目标体重
    private State mState;//目标减肥增肥状态
    /**
     * Set when a picker is opened by a click and cleared only by goBack, even if the picker has
     * already hidden itself after a selection.
     */
    private boolean hasFocusPicker; // 是否接受过滚轮设置
    /**
     * onChangeWeight checks clickD and setBirthDay checks clickW; either flag forces curType to
     * NORMAL_STATE before the update is sent.
     */
    boolean clickD;
    boolean clickW;
    private double diffValue;
    MeasuredData measuredData;


    @Override
    public String getCaption() {
        return "设置目标";
    }

    @Override
    public int getResId() {
        return R.layout.analyzer_goals;
    }

    @Override
    public boolean goBack() {
        boolean result;
        // Only pickers that currently have window focus are hidden; returning true keeps the
        // fragment open, and the flag is cleared even if neither picker had focus.
        if (hasFocusPicker) { // 如有打开的滚轮，则只关闭滚轮
            hasFocusPicker = false;
            if (datePicker.hasWindowFocus()) {
                datePicker.setVisibility(View.GONE);
            }
            if (weightPicker.hasWindowFocus()) {
                weightPicker.setVisibility(View.GONE);
            }
            return true;
        } else {
            result = super.goBack();
        }
        return result;
    }

    @Override
    protected void initListener() {
        datePicker.setBirthdayListener(this);
        weightPicker.setChangeWeightListener(this);
    }

    @Override
    public void initData() {
        // The picker ranges are set first, from the stored goal date or from today.
        initPickerDate();

        user = CurrentUser.getCurrentUser();
        measuredData = CurrentMeasureData.getCurrent();

        // 从数据库获取目标设置数据
        mCurGoalWeight = user.getCurGoalWeight();
        mGoal = user.getGoal();
        mCurWeight = measuredData.getWeight();

        // A zero starting weight means none was stored, so the current measured weight becomes the
        // start, and mOriWeight then copies it as the baseline.
        if (mCurGoalWeight == 0) {
            user.setCurGoalWeight(mCurWeight);
            mCurGoalWeight = user.getCurGoalWeight();
        }
        mOriWeight = mCurGoalWeight;

        // The has-goal path needs both a non-zero goal weight and a goal date; a goal weight
        // without a date still goes to noGoal, which shows that weight as NORMAL_STATE.
        if (user.getGoal() != 0 && user.getGoalDate() != null) {
            hasGoal(user);
        } else {
            //第一次设置
            noGoal(user);
        }
        // Runs after either path so the state text uses the hint chosen by goalsState; noGoal
        // assigns no hint.
        setCurWeightInfo();

    }


    /**
     * Builds {upper, lower, selected} triples for day, month and year. The selected values come
     * from the stored goal date, split from DateUtils.formatDay as year-month-day, or from today.
     * The day range uses the current month's length even when a goal date is selected. Years run
     * from the current year to at least 2020; for example, in 2024 the upper bound is max(2020,
     * 2025) = 2025.
     */
    private void initPickerDate() {
        int[] dayarr;
        int[] montharr;
        int[] yearnarr;
        if (CurrentUser.getCurrentUser().getGoalDate() != null) {
            String day = DateUtils.formatDay(CurrentUser.getCurrentUser().getGoalDate());
            String[] temp = day.split("\\-");

            Calendar ca = Calendar.getInstance();
            dayarr = new int[]{ca.getActualMaximum(Calendar.DAY_OF_MONTH), ca.getActualMinimum(Calendar.DAY_OF_MONTH), Integer.parseInt(temp[2])};
            montharr = new int[]{12, 1, Integer.parseInt(temp[1])};
            yearnarr = new int[]{Math.max(2020, ca.get(Calendar.YEAR) + 1), ca.get(Calendar.YEAR), Integer.parseInt(temp[0])};

        } else {
            Calendar ca = Calendar.getInstance();
            dayarr = new int[]{ca.getActualMaximum(Calendar.DAY_OF_MONTH), ca.getActualMinimum(Calendar.DAY_OF_MONTH), ca.get(Calendar.DAY_OF_MONTH)};
            montharr = new int[]{12, 1, (ca.get(Calendar.MONTH) + 1)};
            yearnarr = new int[]{Math.max(2020, ca.get(Calendar.YEAR) + 1), ca.get(Calendar.YEAR), ca.get(Calendar.YEAR)};
        }
        datePicker.initData(yearnarr, montharr, dayarr);
    }


    /**
     * 没有目标
     *
     * @param user
     */
    private void noGoal(User user) {
        // Marks the goal as not yet set, so the picker callbacks send FIRST_STATE unless clickD or
        // clickW override it.
        curType = GoalsType.FIRST_STATE;
        //设置目标体重
        double weight = user.getGoal();
        if (user.getGoal() != 0) {
            goalsSetWeight.initWeight(weight + mSpUnit, GoalsType.NORMAL_STATE);
        } else {
            goalsSetWeight.initWeight(null, GoalsType.FIRST_STATE);
        }

        //设置目标日期
        if (user.getGoalDate() != null) {
            goalsSetDate.initDate(user.getGoalDate(), GoalsType.NORMAL_STATE);
        } else {
            goalsSetDate.initDate(user.getGoalDate(), GoalsType.FIRST_STATE);
        }

        //背景的初始化
        if (measuredData!=null) {
            mOriWeight= measuredData.getWeight();
            mCurWeight = mOriWeight;
        }else{
            mOriWeight=0;
        }
        mCurWeight = measuredData.getWeight();
        // GoalView gets the measured weight as both the start and the current value, with 0 as the
        // target, because no goal exists yet.
        goalView.initData(mOriWeight, mCurWeight, 0);
    }

    private void setCurWeightInfo() {
        curWeightTv.setText(BaseApp.getStringRes(R.string.goals_current_weight) + mCurWeight + mSpUnit);
        goalsStateTv.setText(hint);
    }

    /**
     * Shows the target weight and the stored goal date (or none), both as NORMAL_STATE.
     */
    private void goalNorm(User u) {
        double target = mGoal;
        goalsSetWeight.initWeight(target + mSpUnit, GoalsType.NORMAL_STATE);

        if (u.getGoalDate() == null) {
            goalsSetDate.initDate(null, GoalsType.NORMAL_STATE);
        } else {
            goalsSetDate.initDate(u.getGoalDate(), GoalsType.NORMAL_STATE);
        }

    }

    /**
     * 设置目标状体，当用户已经设置了目标的时候
     *
     * @param state
     * @param u
     */
    private void goalsState(State state, User u) {
        // Decides whether the goal is finished and which hint applies. When losing, the goal is
        // done once current ≤ target; when gaining, once current ≥ target. The hints mirror by
        // direction: index 1 for moving away from the goal's direction, 2 for moving toward it, 3
        // once the target is reached, and 0 when the weight equals the baseline.
        switch (state) {
            case STATE_LOSE:
                //减肥过程
                if ((mCurWeight - mGoal) <= 0) { //完成减肥的目标
                    goalsSetWeight.initWeight(null, GoalsType.FINISHED);
                    goalsSetDate.initDate(null, GoalsType.FINISHED);
                    curType = GoalsType.FINISHED;
                } else {
                    goalNorm(u);
                    curType = GoalsType.NORMAL_STATE;
                }

                // Example with baseline 70 and target 65: a current weight of 72 gives hints[1],
                // 68 gives hints[2], 64 gives hints[3] and 70 gives hints[0].
                if (mCurWeight > mOriWeight) {//当前体重>原始体重
                    hint = hints[1];
                } else if (mCurWeight < mOriWeight) {//当前体重<原始体重
                    hint = hints[2];
                    if (mCurWeight <= mGoal) {
                        hint = hints[3];
                    }
                } else {// 当前体重 = 原始体重
                    hint = hints[0];
                }
                break;
            // The finished check reads the measurement and the user directly; these are the same
            // values initData copied into mCurWeight and mGoal. Unlike the losing case, the
            // finished weight view is given the target text.
            case STATE_ADD:
                // 增肥过程
                if ((measuredData.getWeight() - u.getGoal()) >= 0) {
                    goalsSetWeight.initWeight(mGoal + mSpUnit, GoalsType.FINISHED);
                    goalsSetDate.initDate(null, GoalsType.FINISHED);
                    curType = GoalsType.FINISHED;
                } else {
                    goalNorm(u);
                    curType = GoalsType.NORMAL_STATE;
                }

                if (mCurWeight > mOriWeight) {// 当前体重 > 原始体重
                    hint = hints[2];
                    //达到目标?
                    if (mCurWeight >= mGoal) {
                        hint = hints[3];
                    }
                } else if (mCurWeight < mOriWeight) {
                    hint = hints[1];
                } else {
                    hint = hints[0];
                }
                break;
        }

    }

    private void hasGoal(User u) {
        //计算当前目标体重和历史体重
        diffValue = mCurGoalWeight - mGoal;
        // A start above the target means losing; for example, a start of 70 and a target of 65
        // give 5. Zero or a negative value, including equal weights, is treated as gaining.
        if (diffValue > 0) {
            mState = State.STATE_LOSE;// 减肥的状态
        } else {
            mState = State.STATE_ADD;        //增肥的状态
        }
        goalsState(mState, u);
        // Two day counts are taken from the goal date, one against the current time and one
        // against today. If either is positive, the date view is shown as EXPIRED, overriding what
        // goalsState set, while curType is left unchanged.
        int days = DateUtils.daysBetween(u.getGoalDate(), new Date());
        int days2 = DateUtils.daysBetween(u.getGoalDate(), DateUtils.today());

        if (days > 0 || days2 > 0) {
            goalsSetDate.initDate(null, GoalsType.EXPIRED);
        }
        // Unlike the no-goal path, GoalView gets the stored start weight as the baseline along
        // with the current and target weights.
        goalView.initData(mCurGoalWeight, mCurWeight, mGoal);
    }

    /**
     * Called with the new birth date.
     *
     * @param birthDay the selected birth date
     */
    @Override
    public void setBirthDay(String birthDay) {
        // The picker is hidden before the check, so a rejected date also closes it.
        datePicker.setVisibility(View.GONE);
        // A non-positive day count from today to the chosen day is rejected with a toast, and
        // nothing is sent.
        int db = DateUtils.daysBetween(DateUtils.today(), DateUtils.parseDay(birthDay));
        if (db <= 0) {
            ToastUtils.showToast(R.string.goals_date_error);
            return;
        }
        //有修改提示是否把目标标记为正常状态
        if (clickW)
            curType = GoalsType.NORMAL_STATE;

        // Sends the date string with curType; GoalDateRunnable is given this fragment and the
        // chosen date to handle the result.
        com.yolanda.cs10.user.UserApi.resetGoalDate(this, birthDay, curType, new GoalDateRunnable(this, birthDay));
    }

    public void onDateClick(View v) {
        hasFocusPicker = true;
        datePicker.setVisibility(View.VISIBLE);
    }

    public void onWeightClick(View v) {
        hasFocusPicker = true;
        weightPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Called with the new weight
     *
     * @param curWeight the selected new weight
     */
    @Override
    public void onChangeWeight(double curWeight) {
        // A target equal to the current weight is rejected; in that case the weight picker stays
        // visible, because it is hidden only after this check.
        if (curWeight == mCurWeight) {// 目前体重与当前体重相等的时候
            ToastUtils.showToast(R.string.goal_weight_not_equal_curWeight);
            return;
        }
        // 有修改提示是否把目标标记为正常状态
        if (clickD)
            curType = GoalsType.NORMAL_STATE;

        weightPicker.setVisibility(View.GONE);

        // The current measured weight is read again from CurrentMeasureData rather than taken from
        // mCurWeight.
        UserApi.resetGoalWeight(this, curWeight, CurrentMeasureData.getCurrent().getWeight(), curType, new GoalWeightRunnable(this, curWeight));

    }

    @Override
    public void onBackClick() {
        // Calls the parent goBack directly, skipping the picker handling in this class's goBack.
        super.goBack();
    }

    //目标类型 设置 延长 填写 已完成
    public enum GoalsType {
        FIRST_STATE, //未设置
        EXPIRED, //已过期需要延长
        FINISHED,//已完成
        NORMAL_STATE //正常状态
    }

    //目标的状态 减肥,增肥
    public enum State {
        /**
         * Chosen by hasGoal from the sign of diffValue.
         */
        STATE_LOSE,
        STATE_ADD
    }

}
