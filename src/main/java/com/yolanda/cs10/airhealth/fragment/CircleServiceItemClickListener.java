/*
 * Item-click listener for the circle service grid that keeps the service fragment in a field;
 * onItemClick takes no action for any position.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 部落功能的点击事件
 */
class CircleServiceItemClickListener implements AdapterView.OnItemClickListener {
    final AirhealthCircleServiceFragment serviceFragment;

    CircleServiceItemClickListener(AirhealthCircleServiceFragment serviceFragment) {
        this.serviceFragment = serviceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
