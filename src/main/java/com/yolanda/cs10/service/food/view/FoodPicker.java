/*
 * A compound view for choosing a food amount, made of a number picker for the quantity and a wheel
 * of unit names shown with one, two or three visible rows. initData stores the max/min/current
 * values, fills the unit wheel from the FoodItem names and shows the matching wheel view. The
 * wheel's change callback swaps the range, and initStyle pushes that range into the picker. On the
 * button click the picked value, scaled for a non-zero unit, goes to the FoodIntakeCallBack.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.interfce.OnWheelChangedListener;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class FoodPicker extends LinearLayout implements OnWheelChangedListener {
    String demo = "";
    @ViewInject(id = R.id.food)
    NumberPicker picker;
    @ViewInject(id = R.id.title)
    TextView pickerTitle;
    @ViewInject(id = R.id.line_food)
    ImageView line;
    /**
     * The injection library binds this button's click to onClickGetFoodWeight by name, so renaming
     * that method breaks the click.
     */
    @ViewInject(click = "onClickGetFoodWeight", id = R.id.getFood)
    Button getFood;
    @ViewInject(id = R.id.unitOne)
    FoodUnitView one;
    @ViewInject(id = R.id.unitTwo)
    FoodUnitView two;
    @ViewInject(id = R.id.unitThrees)
    FoodUnitView threes;


    /**
     * Range and start value from initData, kept so that selecting unit index 0 can restore them.
     */
    int oldCur;
    int oldMax;
    int oldMin;

    /**
     * Range currently meant for the picker; it only reaches the picker when initStyle runs.
     */
    int minWeight;
    int maxWeight;
    int curWeight;

    /**
     * Index of the selected unit row from onLayChanged; 0 means the picker value is taken as the
     * weight unchanged.
     */
    int unit = 0;
    int foofweight;

    FoodIntakeCallBack foodCallBack;

    public FoodPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View childView = inflater.inflate(R.layout.food_weight_picker, this, true);
        FinalActivity.initInjectedView(this, childView);
        initStyle();
    }

    private void initStyle() {
        int color = BaseApp.getThemeColor();
        // Theme RGB with alpha 127 of 255, roughly half transparent.
        int half = Color.argb(127, Color.red(color), Color.green(color), Color.blue(color));
        pickerTitle.setBackgroundColor(half);
        NumberPicker.setAddZero(false);

        // initStyle runs from the constructor, initData and onLayChanged, so these lines are how
        // each new range reaches the picker; before initData all three values are 0.
        picker.setMaxValue(maxWeight);
        picker.setMinValue(minWeight);
        picker.setCurValue(curWeight);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        picker.setBackgroundID(R.drawable.select_numberbackground_year);

        line.setBackgroundColor(BaseApp.getThemeColor());
    }


    /**
     * data must hold at least three entries in the order max, min, current, and list must not be
     * null.
     */
    public void initData(int[] data, String title, List<FoodItem> list) {
        oldMax = data[0];
        oldMin = data[1];
        oldCur = data[2];

        maxWeight = oldMax;
        minWeight = oldMin;
        curWeight = oldCur;

        this.list = list;

        units = new String[list.size()];

        // With exactly two items the names are reversed, so list [A, B] gives units [B, A].
        if (list.size() == 2) {
            units[0] = list.get(1).name;
            units[1] = list.get(0).name;
        } else {
            for (int i = 0; i < units.length; i++) {
                units[i] = list.get(i).name;
            }
        }


        // An empty list also lands here, leaving the single-row wheel with no entries.
        if (units.length <= 1) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            threes.setVisibility(View.GONE);

            one.setCurrentItem(0);
            one.setVisibleItems(1);
            one.setCyclic(true);
            one.addChangingListener(this);

            one.setAdapter(new ArrayWheelAdapter<String>(units));
        } else if (units.length == 2) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.VISIBLE);
            threes.setVisibility(View.GONE);

            two.setCurrentItem(0);
            two.setState(1);
            two.setVisibleItems(2);
            two.setCyclic(true);
            two.addChangingListener(this);

            two.setAdapter(new ArrayWheelAdapter<String>(units));
        } else {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            threes.setVisibility(View.VISIBLE);

            threes.setCurrentItem(0);
            threes.setVisibleItems(3);
            threes.setCyclic(true);
            threes.addChangingListener(this);
            threes.setAdapter(new ArrayWheelAdapter<String>(units));
        }

        pickerTitle.setText(title);
        initStyle();
        invalidate();
    }

    @Override
    public void onLayChanged(FoodUnitView wheel, int oldValue, int newValue, LinearLayout linearLayout) {
        // Index 0 restores the initData range; any other index switches to 1 to 10 starting at 1,
        // so data {500, 0, 100} becomes max 10, min 1, current 1.
        if (newValue == 0) {
            maxWeight = oldMax;
            minWeight = oldMin;
            curWeight = oldCur;
        } else {
            maxWeight = 10;
            minWeight = 1;
            curWeight = 1;
        }
        this.unit = newValue;
        initStyle();
        postInvalidate();
    }

    List<FoodItem> list;
    String[] units;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void onClickGetFoodWeight(View v) {
        // For unit 0, or when there is only one unit, the picker value is the weight itself.
        // Otherwise it is multiplied by the list value for the selected unit, for example 3 × 100
        // = 300. foodDemo is reported only in this second case, after the weight, so its text stays.
        if (unit == 0 || units.length == 1) {
            foofweight = picker.getValue();
        } else {
            foofweight = picker.getValue() * FoodApi.itemValueAt(list, unit);
            foodCallBack.foodWeight(foofweight);
            foodCallBack.foodDemo(picker.getValue(), unit);
            return;
        }

        foodCallBack.foodWeight(foofweight);
    }

    /**
     * Must be set before the button is clicked, since onClickGetFoodWeight calls the callback
     * without a null check.
     */
    public void setFoodCallBack(FoodIntakeCallBack calback) {
        this.foodCallBack = calback;
    }

    /**
     * 功能：饮食记录回调
     */
    public interface FoodIntakeCallBack {

        /**
         * Receives the unscaled picker value and the selected unit index.
         */
        public void foodDemo(int weight, int unit);
        /**
         * Receives the final weight on every click.
         */
        public void foodWeight(int foodweight);
    }

}
