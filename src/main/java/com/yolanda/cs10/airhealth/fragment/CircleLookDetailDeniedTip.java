/*
 * Builds a dialog with only a confirm button, whose title says the given circle's details cannot
 * be viewed.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.StringUtils;

class CircleLookDetailDeniedTip extends DialogPage {
    final CircleListFragment fragment;
    final Circle circle;

    CircleLookDetailDeniedTip(CircleListFragment fragment1, Circle circle1) {
        super();
        fragment = fragment1;
        circle = circle1;
    }

    @Override
    public String getCustomTitle() {
        // The title is formatted on each call from the same string resource, with the circle name
        // as its sole argument.
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_cannot_look_detail), new Object[]{circle.getName()});
    }

    @Override
    public boolean isConfirmOnly() {
        return true;
    }
}
