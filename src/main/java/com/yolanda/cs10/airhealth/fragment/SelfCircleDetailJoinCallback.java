/*
 * Handles the server reply to a join request sent from the circle detail screen. On success it
 * saves the circle locally, then branches on circle.permission. A value of 1 shows the success
 * toast and opens the joined circle's screen. Any other value records the request as sent,
 * refreshes the previous list or search page and goes back. Failure only shows a toast.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 加入俱乐部回调
 */
class SelfCircleDetailJoinCallback extends SimpleCallback<JSONObject>
{
    final SelfCircleDetailFragment selfCircleDetailFragment;

    SelfCircleDetailJoinCallback(SelfCircleDetailFragment selfCircleDetailFragment)
    {
        this.selfCircleDetailFragment = selfCircleDetailFragment;
    }


    @Override
    public void onSuccess(JSONObject object)
    {
        // The circle is saved before the branch and saved again after setStatus(2) in the request
        // branch, so the stored copy carries the status change.
        DataAccess.saveCircleAsync(selfCircleDetailFragment.circle);
        if (selfCircleDetailFragment.circle.permission == 1)
        {
            ToastUtils.showToast(R.string.air_health_add_circle_success);

            int circleType = selfCircleDetailFragment.circle.getCircleType();
            int clubCategoryId = selfCircleDetailFragment.circle.clubCategoryId;
            // circleType 0 opens SelfCircleMainFragment. Any other type opens
            // YolandaCircleFragment when clubCategoryId is -1, otherwise CircleMainFragment. For
            // example, type 1 with category 5 goes to CircleMainFragment. All three receive the
            // circle's server id.
            if (circleType == 0)
            {
                selfCircleDetailFragment.turnTo(new SelfCircleMainFragment().setCircleId(selfCircleDetailFragment.circle.getServerId()));
            } else
            {
                if (clubCategoryId == -1)
                {
                    selfCircleDetailFragment.turnTo(new YolandaCircleFragment().setCircleId(selfCircleDetailFragment.circle.getServerId()));
                } else
                {
                    selfCircleDetailFragment.turnTo(new CircleMainFragment().setCircleId(selfCircleDetailFragment.circle.getServerId()));
                }
            }
        } else // 需要答复 设置已经发出状态
        {
            ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
            // Status 2 is set on the shared circle object, which the previous page receives below;
            // the save after it persists the status.
            selfCircleDetailFragment.circle.setStatus(2);
            DataAccess.saveCircleAsync(selfCircleDetailFragment.circle);
            // 修改搜索页面
            if (selfCircleDetailFragment.lastFragment instanceof CircleListFragment)
            {
                ((CircleListFragment) selfCircleDetailFragment.lastFragment).setCircle(selfCircleDetailFragment.circle, true);
            } else if (selfCircleDetailFragment.lastFragment instanceof AirHealthSearchFragment)
            {
                ((AirHealthSearchFragment) selfCircleDetailFragment.lastFragment).backChangeCircleView(true, selfCircleDetailFragment.circle);
            }
            // goBack runs after the previous page was updated through lastFragment, so the user
            // returns to a page that already shows the sent request. A lastFragment that is
            // neither CircleListFragment nor AirHealthSearchFragment is returned to unchanged.
            selfCircleDetailFragment.goBack();
        }
    }

    @Override
    public void onFailure(Object... object)
    {
        // Only a toast: the circle is neither saved nor changed, and the screen stays open.
        ToastUtils.showToast(R.string.air_health_add_circle_send_request_failure);
    }
}
