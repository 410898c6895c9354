/*
 * Confirmation dialog on the circle settings screen for leaving or dissolving a circle. The
 * fragment's isCircleMain flag picks the path. When it is set, confirming calls deleteClub and the
 * text uses the dissolution message. Otherwise it calls saveJoinExitPermissions with 0 and uses
 * the exit message. Both reply handlers keep this object to reach the settings fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.StringUtils;

/**
 * 退出
 */
class SelfCircleSettingExitCallback extends DialogPage
{
    final SelfCircleSettingFragment selfCircleSettingFragment;

    SelfCircleSettingExitCallback(SelfCircleSettingFragment selfCircleSettingFragment)
    {
        this.selfCircleSettingFragment = selfCircleSettingFragment;
    }


    @Override
    public boolean isCancelable()
    {
        // The request is dispatched from this hook, and it returns true after either request is
        // sent.
        if (selfCircleSettingFragment.isCircleMain) // 创建人
        {
            AirhealthRequests.deleteClub(selfCircleSettingFragment.getMainActivity(), selfCircleSettingFragment.circle.getServerId(), new SelfCircleSettingDissolveCallback(this));
        } else // 退出
        {
            AirhealthRequests.saveJoinExitPermissions(selfCircleSettingFragment.getMainActivity(), 0, selfCircleSettingFragment.circle.getServerId(), null,
                    new SelfCircleSettingExitSuccessCallback(this));
        }
        return true;
    }

    @Override
    public String getCustomTitle()
    {
        // The circle's name fills the placeholder in the chosen message, so the dialog names the
        // circle being left or dissolved.
        return StringUtils.formatPlaceholders(BaseApp.getStringRes(selfCircleSettingFragment.isCircleMain ? R.string.air_health_add_circle_dissolution_msg : R.string.air_health_add_circle_exit_msg),
                selfCircleSettingFragment.circle.getName());
    }

    @Override
    public String getDefaultTitle()
    {
        return super.getDefaultTitle();
    }
}
