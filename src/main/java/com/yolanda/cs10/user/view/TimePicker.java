/*
 * Inline time picker that edits one numbered clock slot at a time. A caller binds a TextView and
 * slot index through setTextView, which also shows the picker. On confirm, onClickGetTime formats
 * the picked hour and minute as a zero-padded "HH:mm" string. It writes that string to the
 * TextView and passes it with the slot index to AppPreferences. Then it hides the picker and
 * notifies the ClockChangeListener. setListener and setTextView must both be called before
 * confirming for anything to happen.
 */
package com.yolanda.cs10.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class TimePicker extends LinearLayout {

    @ViewInject(id = R.id.hours)
    NumberPicker hoursPicker;

    @ViewInject(id = R.id.lineView)
    ImageView lineView;

    @ViewInject(id = R.id.minute)
    NumberPicker minutePicker;
    @ViewInject(click = "onClickGetTime", id = R.id.timeBtn)
    Button timeBt;

    private ClockChangeListener listener;

    private TextView textView;
    /**
     * Slot index; 0 means no slot is bound, and confirmation is ignored until setTextView supplies
     * a positive id.
     */
    private int index = 0;
    /**
     * Default shown time is 08:30, applied in the constructor.
     */
    private int curTimeHour = 8;
    private int cutTimeMinute = 30;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // LinearLayout before the fields are injected.
        FinalActivity
                .initInjectedView(this, LayoutInflater.from(context).inflate(R.layout.activity_select_time, this, true));
        initSetStyle(curTimeHour, cutTimeMinute);
    }

    /**
     * 初始化样式
     */
    public void initSetStyle(int hour, int minute) {
        // Can be called again later to reset the pickers to another time, but it also recolours
        // the button and the divider each time.
        hoursPicker.setMaxValue(23);
        hoursPicker.setMinValue(0);
        hoursPicker.setCurValue(hour);
        hoursPicker.setFocusable(true);
        hoursPicker.setFocusableInTouchMode(true);
        hoursPicker.setBackgroundID(R.drawable.select_numberbackground_year);

        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setCurValue(minute);
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        minutePicker.setBackgroundID(R.drawable.select_numberbackground_year);

        StateListDrawable drawable = (StateListDrawable) timeBt.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) (drawable.getCurrent());
        gradientDrawable.setColor(BaseApp.getThemeColor());

        lineView.setBackgroundColor(BaseApp.getThemeColor());
    }

    public void onClickGetTime(View view) {
        int hour = hoursPicker.getValue();
        int minute = minutePicker.getValue();
        // Both a bound TextView and a positive index are required; this also makes a second tap do
        // nothing once textView has been cleared below.
        if (textView != null && index > 0) {
            String s = "";
            String h = s + hour;
            String m = s + minute;

            // Pads single digits with a leading zero, so hour 7 and minute 5 become "07" and "05",
            // giving "07:05", while 14 stays "14".
            if (h.length() == 2) {
                s = s + hour;
            } else {
                s = s + 0 + hour;
            }
            s += ":";
            if (m.length() == 2) {
                s = s + minute;
            } else {
                s = s + 0 + minute;
            }
            textView.setText(s);
            AppPreferences.setClockTime(index, s);
            AppPreferences.commitEdits();
            // Clearing the TextView unbinds the slot, so the next edit needs a fresh setTextView
            // call.
            textView = null;
            setVisibility(View.GONE);
            // The listener is called without a null check, so setListener must come first.
            listener.onClockChange(index, s);
        }
    }

    public void setListener(ClockChangeListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView, int id) {
        this.textView = textView;
        this.index = id;
        this.setVisibility(View.VISIBLE);
    }

    /**
     * @description 提醒闹钟修改监听器
     *
     */
    public interface ClockChangeListener {

        public void onClockChange(int id, final String time);
    }

    /**
     * 时间改变监听器
     *
     */
    public interface TimeChangeListener {

        public void onTimeChange(String show);
    }
}
