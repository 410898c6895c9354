/*
 * Dialog page for cancelling the user's plan, with two item labels.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.plan.PlanUtils;

class CancelPlanAction extends DialogPage {

    final PlanCalendarFragment owner;

    CancelPlanAction(PlanCalendarFragment fg) {
        owner = fg;
    }

    @Override
    public String[] getItems() {
        return new String[] { "取消", "退出" };
    }

    @Override
    public boolean isCancelable() {
        // Each call starts the cancel request and hands over a runnable that toasts, resets the
        // push preference and switches tabs.
        PlanUtils.cancelUserPlan(owner, new CancelPlanSuccessRunnable(this));
        return true;
    }

    @Override
    public int getContentHeight() {
        return R.string.plan_alter_cancel;
    }

}
