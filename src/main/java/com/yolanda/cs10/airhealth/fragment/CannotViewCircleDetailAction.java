/*
 * Confirm-only dialog page telling the user that a circle's details cannot be viewed. Its title is
 * the string resource with the circle's name filled into the placeholder, so circle must be
 * non-null whenever the title is built.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.StringUtils;

class CannotViewCircleDetailAction extends DialogPage {
    final AirHealthSearchFragment searchFragment;
    final Circle circle;

    CannotViewCircleDetailAction(AirHealthSearchFragment searchFragment, Circle circle) {
        this.searchFragment = searchFragment;
        this.circle = circle;
    }

    @Override
    public boolean isConfirmOnly() {
        return true;
    }

    @Override
    public String getCustomTitle() {
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_cannot_look_detail),
                new Object[]{circle.getName()});
    }
}
