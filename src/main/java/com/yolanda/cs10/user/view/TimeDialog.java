/*
 * Dialog that picks an hour and a minute and reports them to a TimeListener. It builds on
 * PickerDialog, supplying the layout through getLayoutResId and the theme colours and picker
 * ranges through initStyle. initTimeData presets the pickers. onTimeClick reads both values,
 * passes them to the listener and dismisses.
 */
package com.yolanda.cs10.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.common.view.PickerDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class TimeDialog extends PickerDialog {

    public TimeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_time;
    }

    @ViewInject(id = R.id.hours)
    NumberPicker hour;

    @ViewInject(id = R.id.minute)
    NumberPicker minute;

    @ViewInject(click = "onTimeClick", id = R.id.timeBtn)
    Button timeBtn;

    @ViewInject(id = R.id.lineView)
    ImageView lineView;

    TimeListener timeListener;

    /**
     * Expects time[0] to be the hour and time[1] to be the minute, so the array needs at least two
     * elements.
     */
    public void initTimeData(int[] time) {
        hour.setCurValue(time[0]);
        minute.setCurValue(time[1]);
    }

    /**
     * Fixes the ranges to 0–23 for the hour picker (index 0 in pickers) and 0–59 for the minute
     * picker.
     */
    @Override
    protected void initStyle() {
        // Assumes the button background is a StateListDrawable whose current state is a
        // GradientDrawable, and only that current state gets the theme colour.
        StateListDrawable drawable = (StateListDrawable) timeBtn.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) (drawable.getCurrent());
        gradientDrawable.setColor(BaseApp.getThemeColor());
        lineView.setBackgroundColor(BaseApp.getThemeColor());
        NumberPicker[] pickers = new NumberPicker[]{hour, minute};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setFocusable(true);
            pickers[i].setFocusableInTouchMode(true);
            pickers[i].setBackgroundID(R.drawable.select_numberbackground_year);

            if (i == 0) {
                pickers[i].setMaxValue(23);
                pickers[i].setMinValue(0);
            }
            else {
                pickers[i].setMaxValue(59);
                pickers[i].setMinValue(0);
            }
        }
    }

    /**
     * timeListener must be set before the button is tapped, since it is called without a null
     * check.
     */
    public void onTimeClick() {
        timeListener.time(hour.getValue(), minute.getValue());
        dismiss();
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * @description 传递Time的监听器
     *
     */
    public interface TimeListener {

        public void time(int hour, int minute);
    }

}
