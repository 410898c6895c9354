package com.yolanda.cs10.airhealth.view;

import android.widget.Button;

import com.yolanda.cs10.model.Circle;

/**
 * Callbacks from the buttons on a circle row. The position is the row index given to initData.
 */
public interface CircleLevelListener {

    void onAddClick(Circle circle, int position);

    void onCannotAddCircle(Circle circle);

    void onCannotLookDetail(Circle circle);

    void onDetailClick(Circle circle, int position);

    void onExitCircle(Button button, Circle circle);

}
