/*
 * Opens the shake activity once shake data arrives. The int array goes into a Bundle under
 * "kick_num" and the current circle under "circle_object", and the main activity starts
 * ShakePhoneActivity with that bundle. These keys must match the ones the activity reads.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.os.Bundle;

import com.yolanda.cs10.airhealth.activity.ShakePhoneActivity;
import com.yolanda.cs10.common.SimpleCallback;

/**
 * 摇一摇回调
 */
class SelfCircleMainShakeCallback extends SimpleCallback<int[]>
{
    final SelfCircleMainItemClickListener itemClickListener;

    SelfCircleMainShakeCallback(SelfCircleMainItemClickListener selfCircleMainItemClickListener)
    {
        this.itemClickListener = selfCircleMainItemClickListener;
    }

    @Override
    public void onSuccess(int[] kickNumArray)
    {
        Bundle bundle = new Bundle();
        bundle.putIntArray("kick_num", kickNumArray);
        bundle.putParcelable("circle_object", itemClickListener.selfCircleMainFragment.mCircleHelper.getCircle());
        itemClickListener.selfCircleMainFragment.getMainActivity().openActivity(ShakePhoneActivity.class, bundle);
    }
}
