/*
 * Handles the reply to a join sent from the circle settings screen. It saves the circle locally,
 * then branches on permission. A value of 1 shows a success toast and opens the circle's screen,
 * chosen by type and category. Any other value shows a request-sent toast, sets status 2, saves
 * again and goes back. Unlike the detail-screen join handlers, it updates no previous page and
 * overrides no failure handler.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 加入回调
 */
class SelfCircleSettingJoinCallback extends SimpleCallback<JSONObject>
{
    final SelfCircleSettingFragment selfCircleSettingFragment;

    SelfCircleSettingJoinCallback(SelfCircleSettingFragment selfCircleSettingFragment)
    {
        this.selfCircleSettingFragment = selfCircleSettingFragment;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        DataAccess.saveCircleAsync(selfCircleSettingFragment.circle);
        if (selfCircleSettingFragment.circle.permission == 1)
        {
            ToastUtils.showToast(R.string.air_health_add_circle_success);
            int circleType = selfCircleSettingFragment.circle.getCircleType();
            int clubCategoryId = selfCircleSettingFragment.circle.clubCategoryId;
            // circleType 0 opens SelfCircleMainFragment. Otherwise, clubCategoryId -1 opens
            // YolandaCircleFragment and any other category opens CircleMainFragment, each given
            // the server id.
            if (circleType == 0)
            {
                selfCircleSettingFragment.turnTo(new SelfCircleMainFragment().setCircleId(selfCircleSettingFragment.circle.getServerId()));
            } else
            {
                if (clubCategoryId == -1)
                {
                    selfCircleSettingFragment.turnTo(new YolandaCircleFragment().setCircleId(selfCircleSettingFragment.circle.getServerId()));
                } else
                {
                    selfCircleSettingFragment.turnTo(new CircleMainFragment().setCircleId(selfCircleSettingFragment.circle.getServerId()));
                }
            }
        } else // 需要答复
        {
            ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
            // The second save follows setStatus(2), so the stored circle holds the new status.
            selfCircleSettingFragment.circle.setStatus(2);
            DataAccess.saveCircleAsync(selfCircleSettingFragment.circle);
            selfCircleSettingFragment.goBack();
        }
    }
}
