/*
 * Join reply handler for SelfDetailFragment, with the same steps as the circle detail one. It
 * saves the circle, then opens the joined circle's screen when permission is 1. Otherwise it
 * records the sent request as status 2, saves again, updates the previous list or search page
 * through lastFragment and goes back. Failure shows a toast only.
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
class SelfDetailJoinCallback extends SimpleCallback<JSONObject>
{
    final SelfDetailFragment selfDetailFragment;

    SelfDetailJoinCallback(SelfDetailFragment selfDetailFragment)
    {
        this.selfDetailFragment = selfDetailFragment;
    }


    @Override
    public void onSuccess(JSONObject object)
    {
        DataAccess.saveCircleAsync(selfDetailFragment.circle);
        if (selfDetailFragment.circle.permission == 1)
        {
            ToastUtils.showToast(R.string.air_health_add_circle_success);

            int circleType = selfDetailFragment.circle.getCircleType();
            int clubCategoryId = selfDetailFragment.circle.clubCategoryId;
            // Type 0 goes to SelfCircleMainFragment. Other types go to YolandaCircleFragment when
            // clubCategoryId is -1, else to CircleMainFragment. For example, type 2 with category
            // -1 opens YolandaCircleFragment.
            if (circleType == 0)
            {
                selfDetailFragment.turnTo(new SelfCircleMainFragment().setCircleId(selfDetailFragment.circle.getServerId()));
            } else
            {
                if (clubCategoryId == -1)
                {
                    selfDetailFragment.turnTo(new YolandaCircleFragment().setCircleId(selfDetailFragment.circle.getServerId()));
                } else
                {
                    selfDetailFragment.turnTo(new CircleMainFragment().setCircleId(selfDetailFragment.circle.getServerId()));
                }
            }
        } else // 需要答复 设置已经发出状态
        {
            ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
            // The status is set before the second save and before the previous page is updated, so
            // both see status 2.
            selfDetailFragment.circle.setStatus(2);
            DataAccess.saveCircleAsync(selfDetailFragment.circle);
            // 修改搜索页面
            if (selfDetailFragment.lastFragment instanceof CircleListFragment)
            {
                ((CircleListFragment) selfDetailFragment.lastFragment).setCircle(selfDetailFragment.circle, true);
            } else if (selfDetailFragment.lastFragment instanceof AirHealthSearchFragment)
            {
                ((AirHealthSearchFragment) selfDetailFragment.lastFragment).backChangeCircleView(true, selfDetailFragment.circle);
            }
            // Only CircleListFragment and AirHealthSearchFragment are updated; any other previous
            // page is returned to unchanged.
            selfDetailFragment.goBack();
        }
    }

    @Override
    public void onFailure(Object... object)
    {
        // The circle is left unsaved and unchanged, and the screen stays open.
        ToastUtils.showToast(R.string.air_health_add_circle_send_request_failure);
    }
}
