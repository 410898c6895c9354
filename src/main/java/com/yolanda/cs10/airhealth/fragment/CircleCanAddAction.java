/*
 * Confirm-only dialog telling the user that a circle can be joined now.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.StringUtils;

class CircleCanAddAction extends DialogPage {
    final CircleListFragment owner;
    final Circle circle;

    CircleCanAddAction(CircleListFragment fragment, final Circle targetCircle) {
        this.owner = fragment;
        this.circle = targetCircle;
    }

    @Override
    public String getCustomTitle() {
        // The circle's name fills the string resource's placeholder, so the title changes with
        // each circle passed in.
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_can_add_now), new Object[]{circle.getName()});
    }

    @Override
    public boolean isConfirmOnly() {
        return true;
    }
}
