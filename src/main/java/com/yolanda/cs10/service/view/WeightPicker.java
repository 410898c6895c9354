/*
 * Weight chooser: it inflates a layout holding a number picker and a button and binds them by id.
 * The picker runs from 30 to 150 kg and starts at 60, and the button background takes the theme
 * colour. A button click stores the picked value as a string and passes it to the registered
 * listener. onTouchEvent returns true, so touches that reach this layout are taken here.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class WeightPicker extends LinearLayout {

    @ViewInject(id = R.id.weight)
    NumberPicker numberPicker;

    /**
     * The click attribute binds the button to onClickGetWeight by name, so that method must stay
     * public with this signature.
     */
    @ViewInject(id = R.id.getWeight, click = "onClickGetWeight")
    Button weightBtn;

    /** 默认当前重量 */
    private int currentWeight = 60;

    private String weight;

    public WeightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = LayoutInflater.from(context);
        View layout = inflate.inflate(R.layout.action_select_weight, this, true);
        FinalActivity.initInjectedView(this, layout);
        initStyle();
    }

    private void initStyle() {
        numberPicker.setMinValue(30);
        numberPicker.setMaxValue(150);
        numberPicker.setCurValue(currentWeight);
        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);

        numberPicker.setBackgroundID(R.drawable.select_numberbackground_year);
        numberPicker.setLabel("kg");

        // Assumes the button background is a StateListDrawable whose current state is a
        // GradientDrawable, otherwise the cast throws; only that current state's drawable gets the
        // theme colour.
        StateListDrawable stateListDrawable = (StateListDrawable) weightBtn.getBackground();
        GradientDrawable cur = (GradientDrawable) stateListDrawable.getCurrent();
        cur.setColor(BaseApp.getThemeColor());
    }

    public void initData(int weight) {
        this.currentWeight = weight;
        postInvalidate();
    }

    /**
     * 点击获取选中的体重数据
     */
    public void onClickGetWeight(View v) {
        // The value is stored as text such as "72", and the listener gets the same int widened to
        // double; a null listener is skipped.
        setWeight(numberPicker.getValue() + "");
        if (changeWeightListener != null) {
            changeWeightListener.onChangeWeight(numberPicker.getValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Taking every touch keeps events from passing through to views behind this one.
        return true;
    }

    private ChangeWeightListener changeWeightListener;

    public ChangeWeightListener getChangeWeightListener() {
        return changeWeightListener;
    }

    public void setChangeWeightListener(ChangeWeightListener changeWeightListener) {
        this.changeWeightListener = changeWeightListener;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * 改变体重接口
     */
    public interface ChangeWeightListener {

        public abstract void onChangeWeight(double value);
    }

}
