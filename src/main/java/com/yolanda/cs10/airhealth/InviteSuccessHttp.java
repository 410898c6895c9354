/*
 * After an invitation request succeeds, shows an invitation-sent toast and navigates the second
 * host back; the first host only goes to the Http base class.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

final class InviteSuccessHttp extends Http {
    final ActivityHost activity;

    InviteSuccessHttp(final ActivityHost baseActivity, final ActivityHost instance) {
        super(baseActivity);
        this.activity = instance;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        ToastUtils.showToast("已成功发送邀请");
        activity.goBack();
    }

}
