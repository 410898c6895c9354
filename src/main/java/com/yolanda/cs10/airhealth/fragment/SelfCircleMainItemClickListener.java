/*
 * Click handler for the feature grid on a circle's main screen. It maps the clicked position to a
 * drawable id in the fragment's images array and starts the matching request. Shake loads shake
 * data for SelfCircleMainShakeCallback. Score compare loads race data for the logged-in user's
 * gender for SelfCircleMainCompareCallback. Both callbacks keep this listener to reach the
 * fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.CurrentUser;

/**
 * item点击事件
 */
class SelfCircleMainItemClickListener implements AdapterView.OnItemClickListener
{
    final SelfCircleMainFragment selfCircleMainFragment;

    SelfCircleMainItemClickListener(SelfCircleMainFragment selfCircleMainFragment)
    {
        this.selfCircleMainFragment = selfCircleMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Clicks do nothing until the circle is loaded, because both follow-up callbacks read the
        // circle from mCircleHelper.
        if (selfCircleMainFragment.mCircleHelper.getCircle() != null)
        {
            // The switch keys on the drawable id at that position, so each action stays tied to
            // its icon; any other icon does nothing.
            switch (selfCircleMainFragment.images[position])
            {
                case R.drawable.air_self_swing_phone: // 摇一摇
                    AirhealthRequests.loadShakeHome(selfCircleMainFragment, selfCircleMainFragment.mId, new SelfCircleMainShakeCallback(this));
                    break;
                case R.drawable.air_self_compare: // 评分对比
                    AirhealthRequests.loadRace(selfCircleMainFragment.getMainActivity(), selfCircleMainFragment.mId, AirhealthSelfCircleCompareFragment.SCORE_COMPARE, CurrentUser
                            .getLoginUser().getGender(), new SelfCircleMainCompareCallback(this));
                    break;
                default:
                    break;
            }
        }
    }
}
