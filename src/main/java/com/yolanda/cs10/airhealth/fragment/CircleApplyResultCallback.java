/*
 * On a successful circle application, confirms it to the user, stores 1 under circle_apply_code
 * and switches the join page to its submitted state.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

class CircleApplyResultCallback extends SimpleCallback<Circle> {

    final CircleJoinFragment owner;
    final Circle circle;

    CircleApplyResultCallback(CircleJoinFragment fragment, final Circle appliedCircle) {
        this.owner = fragment;
        this.circle=appliedCircle;
    }

    @Override
    public void onSuccess(final Circle result) {
        ToastUtils.showToast("已成功提交申请，请耐心等待...");
        AppPreferences.putInt2("circle_apply_code", 1);
        owner.setApplySuccessful();
        // The data shown comes from the circle captured at construction, not from the callback's
        // result.
        owner.setApplySuccessfulData(circle);
    }
}
