/*
 * Item-click listener for the health-experts list that keeps the experts fragment in a field;
 * onItemClick takes no action for any position.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

class CircleExpertsItemClickListener implements AdapterView.OnItemClickListener {
    final AirhelathCircleHealthExpertsFragment expertsFragment;

    CircleExpertsItemClickListener(AirhelathCircleHealthExpertsFragment expertsFragment) {
        this.expertsFragment = expertsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
