/*
 * Dialog that asks the user to confirm leaving a circle, its title made by filling the circle's
 * name into an exit-message template. When isCancelable is invoked, it sends a join/exit
 * permissions request for the circle's server id, with 0 and a null list as arguments, and then
 * returns true. The ExitCircleCallback it creates updates the stored circle and the row button.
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

import java.util.List;

class ExitCircleAction extends DialogPage {

    final AirHealthSearchFragment fragment;
    final Circle circle;
    /**
     * The list row's button, which the callback restyles and relabels once the exit request
     * succeeds.
     */
    final Button button;

    ExitCircleAction(AirHealthSearchFragment fragment, Circle circle, Button button) {
        this.fragment = fragment;
        this.circle = circle;
        this.button = button;
    }

    @Override
    public boolean isCancelable() {
        // Passes itself to the callback so the callback can reach the circle and button held here.
        AirhealthRequests.saveJoinExitPermissions((ActivityHost) fragment.getMainActivity(),
                0,
                circle.getServerId(), (List) null,
                new ExitCircleCallback(this));

        return true;
    }

    @Override
    public String getCustomTitle() {
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_exit_msg), new Object[]{circle.getName()});
    }

    @Override
    public String getDefaultTitle() {
        return super.getDefaultTitle();
    }
}
