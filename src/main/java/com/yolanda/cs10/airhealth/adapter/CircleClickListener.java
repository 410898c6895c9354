/*
 * Opens the product experience area screen for the clicked circle by creating a fragment for that
 * circle and asking the main activity to show it.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.fragment.ProductExperienceAreaFragment;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.model.Circle;

class CircleClickListener implements View.OnClickListener {
    final CircleListAdapter owner;
    final Circle circle;

    CircleClickListener(CircleListAdapter circleListAdapter, Circle circle) {
        owner = circleListAdapter;
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        MainActivity mainActivity = ActivityStack.findMainActivity();
        // When no main activity can be found on the activity stack, the click is ignored and
        // nothing is shown.
        if (mainActivity != null) {
            ProductExperienceAreaFragment recordDetailFragment = new ProductExperienceAreaFragment().setCircle(circle);
            mainActivity.gotoFragment(recordDetailFragment);
        }
    }
}
