package com.yolanda.cs10.service.food.view.interfce;

import com.yolanda.cs10.service.food.view.FoodUnitView;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() function is called when scrolling is started.
 * The onScrollingFinished() function is called when scrolling is finished.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(FoodUnitView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(FoodUnitView wheel);
}
