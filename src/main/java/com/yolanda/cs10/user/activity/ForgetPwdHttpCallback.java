package com.yolanda.cs10.user.activity;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

class ForgetPwdHttpCallback extends Http {
    ForgetPwdHttpCallback(ForgetPwdActivity activity, ActivityHost host) {
        super(host);
        this.activity = activity;
    }

    ForgetPwdActivity activity;

    @Override
    public void onSuccess(JSONObject json) {
        // Any response reaching onSuccess counts as success: show a toast, then close the screen.
        ToastUtils.showToast("修改成功");
        activity.exit();
    }
}
