/*
 * Sets up weighing reminders with three alarms. Each alarm is a switch plus a time label, matched
 * to ids 1 to 3 and to times[id - 1]. Switch states and times come from AppPreferences, with
 * string resources as the default times. Turning a switch on loads its time into the shared
 * TimePicker and schedules the alarm for the next occurrence of that time; turning it off cancels
 * the alarm. Tapping a time label, or changing a time in the picker, re-arms the alarm only while
 * its switch is on.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.system.AlarmScheduler;
import com.yolanda.cs10.user.view.TimePicker;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置闹钟
 */

public class ClockFragment extends BaseFragment implements SwitchButton.ChangeStateListener,
        TimePicker.ClockChangeListener {

    /**
     * Set whenever the picker is opened. The first goBack clears it and consumes that back press.
     */
    private boolean hasFocusPicker;

    @ViewInject(id = R.id.clockView)
    ImageView clockView;

    @ViewInject(id = R.id.timePicker)
    TimePicker timePicker;

    @ViewInject(id = R.id.switchButton1)
    SwitchButton switchOne;

    @ViewInject(id = R.id.switchButton2)
    SwitchButton switchTwo;

    @ViewInject(id = R.id.switchButton3)
    SwitchButton switchThree;

    @ViewInject(id = R.id.showTimeTv1, click = "onClickTimeOne")
    TextView timeOne;

    @ViewInject(id = R.id.showTimeTv3, click = "onClickTimeThree")
    TextView timeThree;

    @ViewInject(id = R.id.showTimeTv2, click = "onClickTimeTwo")
    TextView timeTwo;

    private AlarmScheduler alarmHelper;

    TextView[] times = null;

    @Override
    public String getCaption() {
        return "称重提醒";
    }

    @Override
    public int getResId() {
        return R.layout.sys_set_clock;
    }

    @Override
    public boolean goBack() {
        if (hasFocusPicker) {
            hasFocusPicker = false;
            // The picker is hidden only if it has window focus, but the flag is cleared and the
            // back press consumed either way.
            if (timePicker.hasWindowFocus()) {
                timePicker.setVisibility(View.GONE);
            }
            return true;
        }
        return super.goBack();
    }

    @Override
    protected void initData() {
        alarmHelper = AlarmScheduler.getInstance(getActivity());
        /**
         * 为了统一处理，id设置为1，2，3
         */
        switchOne.setTargetId(1);
        switchTwo.setTargetId(2);
        switchThree.setTargetId(3);

        switchOne.setChecked(
                AppPreferences.getClockStatus(1));
        switchTwo.setChecked(
                AppPreferences.getClockStatus(2));
        switchThree.setChecked(
                AppPreferences.getClockStatus(3));
        timeOne.setText(
                AppPreferences.getClockTime(1, getResources().getString(R.string.clock_1)));
        timeTwo.setText(
                AppPreferences.getClockTime(2, getResources().getString(R.string.clock_2)));
        timeThree.setText(
                AppPreferences.getClockTime(3, getResources().getString(R.string.clock_3)));

        // Built after the labels are filled in. onChangeState and onClockChange index it by id -
        // 1, so id 2 reads timeTwo.
        times = new TextView[]{timeOne, timeTwo, timeThree};
    }

    @Override
    protected void initListener() {
        switchOne.setChangeListener(this);
        switchTwo.setChangeListener(this);
        switchThree.setChangeListener(this);
        timePicker.setListener(this);
    }

    @Override
    public void initThemeColor(int res) {
        clockView.setBackgroundColor(res);
    }

    @Override
    public void onBackClick() {
        // A visible picker goes through goBack so the focus flag can close it. Otherwise
        // super.goBack leaves directly and skips that flag.
        if (timePicker.isShown()) {
            goBack();
        } else {
            super.goBack();
        }
    }

    @Override
    public void onChangeState(boolean paramBoolean) {
    }

    @Override
    public void onChangeState(int id, boolean flag) {
        // Switching a clock on opens its picker, so the next back closes the picker before leaving
        // the screen.
        if (flag) {
            hasFocusPicker = true;
        }
        // The switch state is committed at once, before any alarm change.
        AppPreferences.setClockStatus(id, flag);// 闹钟的开关状态存储到本地
        AppPreferences.commitEdits();

        if (flag) {
            // 如果开启开关，则读出时间设置好闹钟
            if (id == 1) {
                setCurTime(timeOne);
                timePicker.setTextView(timeOne, 1);
            } else if (id == 2) {
                setCurTime(timeTwo);
                timePicker.setTextView(timeTwo, 2);
            } else {
                setCurTime(timeThree);
                timePicker.setTextView(timeThree, 3);
            }
            // The alarm's next firing time comes from the label's current text, the same text just
            // loaded into the picker.
            alarmHelper.setAlarm(id, DateUtils.nextTimeMillis(times[id - 1].getText().toString()));
        } else {
            // 关闭闹钟，取消预约
            alarmHelper.cancelAlarm(id);
        }

    }

    private void setCurTime(TextView v) {
        // Expects hour:minute text with integer parts, so "07:30" gives 7 and 30. Text without a
        // colon fails with an index error.
        String[] arrays = v.getText().toString().split(":");
        timePicker.initSetStyle(Integer.parseInt(arrays[0]),
                Integer.parseInt(arrays[1]));
    }

    public void onClickTimeOne(View paramView) {
        hasFocusPicker = true;
        if (AppPreferences.getClockStatus(1)) {
            // The stored time is used first, with the label text as the fallback, and the alarm is
            // re-armed before the picker opens.
            alarmHelper.setAlarm(1, DateUtils.nextTimeMillis(AppPreferences.getClockTime(1, timeOne.getText().toString())));
        }
        setCurTime(timeOne);
        timePicker.setTextView(timeOne, 1);
    }

    public void onClickTimeThree(View paramView) {
        hasFocusPicker = true;
        if (AppPreferences.getClockStatus(3)) {
            alarmHelper.setAlarm(3,
                    DateUtils.nextTimeMillis(AppPreferences.getClockTime(3, timeThree.getText().toString())));
        }
        setCurTime(timeThree);
        timePicker.setTextView(timeThree, 3);
    }

    public void onClickTimeTwo(View paramView) {
        hasFocusPicker = true;
        if (AppPreferences.getClockStatus(2)) {
            alarmHelper.setAlarm(2, DateUtils.nextTimeMillis(AppPreferences.getClockTime(2, timeTwo.getText().toString())));
        }
        setCurTime(timeTwo);
        timePicker.setTextView(timeTwo, 2);
    }

    @Override
    public void onClockChange(int id, String paramString) {
        // Nothing is scheduled here for a disabled clock. Its alarm is set when its switch turns
        // on, using the label text.
        if (AppPreferences.getClockStatus(id)) {
            alarmHelper.setAlarm(id, DateUtils.nextTimeMillis(AppPreferences.getClockTime(id, times[id - 1].getText().toString())));
        }
    }
}
