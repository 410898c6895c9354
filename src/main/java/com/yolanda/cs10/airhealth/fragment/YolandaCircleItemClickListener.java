/*
 * Handles taps on YolandaCircleFragment's feature grid. The drawable id stored in fragment.images
 * for the tapped cell selects the action. The self-compare cell requests race data for the current
 * circle and the user's gender, the swing-phone cell requests shake data, and their callbacks open
 * the matching screen.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.CurrentUser;

class YolandaCircleItemClickListener implements OnItemClickListener {
    final YolandaCircleFragment fragment;

    YolandaCircleItemClickListener(YolandaCircleFragment yolandaCircleFragment) {
        fragment = yolandaCircleFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int j, long l) {
        // Nothing happens until the helper has a circle, and cells with other drawables do
        // nothing. images must line up with grid positions, so tapping cell 2 reads images[2].
        if (fragment.mCircleHelper.getCircle() != null)
            switch (fragment.images[j]) {
                case R.drawable.air_self_compare:
                    AirhealthRequests.loadRace(fragment.getMainActivity(), fragment.mId, AirhealthSelfCircleCompareFragment.SCORE_COMPARE, CurrentUser.getLoginUser().getGender(), new CircleCompareCallback(this));
                    break;

                case R.drawable.air_self_swing_phone:
                    AirhealthRequests.loadShakeHome(fragment, fragment.mId, new ShakePhoneCallback(this));
                    break;
            }
    }
}
