/*
 * Dialog whose title says the default circle cannot be left; it keeps the base cancel behaviour
 * and sends no request.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;

class DefaultCircleExitAction extends DialogPage {

    final CircleListFragment owner;

    DefaultCircleExitAction(CircleListFragment fragment){
        this.owner=fragment;
    }

    @Override
    public boolean isCancelable() {
        return super.isCancelable();
    }

    @Override
    public String getCustomTitle() {
        return BaseApp.getStringRes(R.string.air_health_can_not_exit_default_circle);
    }
}
