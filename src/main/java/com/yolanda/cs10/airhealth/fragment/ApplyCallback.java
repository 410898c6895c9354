/*
 * On a successful expert application, shows a confirmation toast and stores 1 under the
 * expert_apply_code preference. It then tells the owning ExpertJoinFragment to switch to its
 * submitted state using the returned expert.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

class ApplyCallback extends SimpleCallback<Expert> {
    final ExpertJoinFragment owner;

    ApplyCallback(ExpertJoinFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Expert expert) {
        ToastUtils.showToast("已成功提交申请，请耐心等待...");
        AppPreferences.putInt2("expert_apply_code", 1);
        owner.setApplySuccessful();
        owner.setApplySuccessfulData(expert);
    }
}
