/*
 * After a circle edit is saved, shows a success toast and leaves the detail screen; the Circle
 * passed back is not read.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ToastUtils;

class CircleEditCallback extends SimpleCallback<Circle> {
    final SelfCircleDetailFragment circleDetailFragment;

    CircleEditCallback(SelfCircleDetailFragment selfCircleDetailFragment) {
        circleDetailFragment = selfCircleDetailFragment;
    }

    @Override
    public void onSuccess(Circle circle) {
        ToastUtils.showToast(R.string.self_circle_edit_success);
        circleDetailFragment.goBack();
    }
}
