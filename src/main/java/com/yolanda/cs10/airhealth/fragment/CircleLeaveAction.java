/*
 * Confirmation dialog for leaving a circle from a list row. The row's button is passed along, so
 * the callback can restyle that exact button.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.StringUtils;

class CircleLeaveAction extends DialogPage {

    final CircleListFragment owner;
    final Circle circle;
    final Button button;

    CircleLeaveAction(CircleListFragment fragment, final Circle targetCircle, final Button btn) {
        this.owner = fragment;
        this.circle = targetCircle;
        this.button = btn;
    }

    @Override
    public boolean isCancelable() {
        // Calling isCancelable sends the same leave request as the detail page's exit dialog,
        // using this row's circle, and returns true. CircleLeaveCallback then resets the button
        // and deletes the local copy.
        AirhealthRequests.saveJoinExitPermissions((ActivityHost) owner.getMainActivity(), 0, circle.getServerId(), null, new CircleLeaveCallback(this));
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return super.getDefaultTitle();
    }

    @Override
    public String getCustomTitle() {
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_exit_msg), new Object[]{circle.getName()});
    }
}
