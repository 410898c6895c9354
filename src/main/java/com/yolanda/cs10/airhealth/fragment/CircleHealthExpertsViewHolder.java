/*
 * Caches one expert row's avatar, badge, name and star views for the experts fragment that created
 * it.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.airhealth.view.ExpertStarView;

class CircleHealthExpertsViewHolder {

    final AirhelathCircleHealthExpertsFragment fragment;

    CircleHealthExpertsViewHolder(AirhelathCircleHealthExpertsFragment f) {
        fragment = f;
    }

    ImageView avatarView;

    ImageView badgeView;

    TextView nameView;

    ExpertStarView starView;
}
