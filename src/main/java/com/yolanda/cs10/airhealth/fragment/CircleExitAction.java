/*
 * Confirmation dialog for leaving the circle shown on the detail page; its title names that
 * circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.StringUtils;

class CircleExitAction extends DialogPage {

    final CircleDetailFragment owner;

    CircleExitAction(CircleDetailFragment fragment){
        this.owner=fragment;
    }

    @Override
    public boolean isCancelable() {
        // Calling isCancelable sends the leave request with 0 and a null fourth argument and
        // returns true; CircleExitCallback then resets the detail page's join button.
        AirhealthRequests.saveJoinExitPermissions((ActivityHost) owner.getMainActivity(), 0, owner.circle.getServerId(), null, new CircleExitCallback(this));
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return super.getDefaultTitle();
    }

    @Override
    public String getCustomTitle() {
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_circle_exit_msg), new Object[]{owner.circle.getName()});
    }

}
