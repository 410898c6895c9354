/*
 * Confirm-only dialog for a circle that cannot be joined, its title built by filling the circle's
 * name into a string resource template.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.StringUtils;

class CannotAddCircleAction extends DialogPage {

    final AirHealthSearchFragment fragment;
    final Circle circle;

    CannotAddCircleAction(AirHealthSearchFragment fragment, Circle circle) {
        this.fragment = fragment;
        this.circle = circle;
    }

    @Override
    public String getCustomTitle() {
        // The circle's name is the only placeholder argument passed to the template, so the circle
        // must be non-null when the title is built.
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_cannot_add), new Object[]{circle.getName()});
    }

    @Override
    public boolean isConfirmOnly() {
        return true;
    }
}
