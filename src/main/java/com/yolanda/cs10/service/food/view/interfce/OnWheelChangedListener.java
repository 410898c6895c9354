package com.yolanda.cs10.service.food.view.interfce;

import android.widget.LinearLayout;

import com.yolanda.cs10.service.food.view.FoodUnitView;

/**
 * Wheel changed listener interface.
 * <p>
 * The onLayChanged() function is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     * @param wheelLay 变化布局
     */
    void onLayChanged(FoodUnitView wheel, int oldValue, int newValue, LinearLayout wheelLay);
}
