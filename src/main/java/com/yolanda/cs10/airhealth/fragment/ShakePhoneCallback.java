/*
 * Launches ShakePhoneActivity with the kick counts returned by the shake-home request and the
 * helper's current circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.os.Bundle;

import com.yolanda.cs10.airhealth.activity.ShakePhoneActivity;
import com.yolanda.cs10.common.SimpleCallback;

class ShakePhoneCallback extends SimpleCallback<int[]> {
    final YolandaCircleItemClickListener parent;

    ShakePhoneCallback(YolandaCircleItemClickListener yolandaCircleItemClickListener) {
        parent = yolandaCircleItemClickListener;
    }

    @Override
    public void onSuccess(int ai[]) {
        // The data travels in a Bundle under the keys kick_num and circle_object, and the circle
        // must be Parcelable for putParcelable.
        Bundle bundle = new Bundle();
        bundle.putIntArray("kick_num", ai);
        bundle.putParcelable("circle_object", parent.fragment.mCircleHelper.getCircle());
        parent.fragment.getMainActivity().openActivity(ShakePhoneActivity.class, bundle);
    }
}
