/*
 * Receives the QQ login reply: on success it hands the listener openid, access_token and
 * expires_in in the index order QqAuthListener documents. Failure, error and cancel each only show
 * a toast, and the listener is not called.
 */
package com.yolanda.cs10.common.qq;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yolanda.cs10.util.ToastUtils;

import org.json.JSONObject;

/**
 * 授权的回调：从返回中取出 openid、access_token、expires_in
 */
class AuthUiListener implements IUiListener {
    final Context context;
    final QqAuthListener listener;

    AuthUiListener(Context context, QqAuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        // A missing ret reads as -1 and counts as failure; missing fields come through as empty
        // strings from optString.
        if (json.optInt("ret", -1) == 0) {
            listener.onResult(new String[]{json.optString("openid"), json.optString("access_token"),
                    json.optString("expires_in")});
        } else {
            ToastUtils.showToast("QQ授权失败");
        }
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showToast("QQ授权失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast("已取消QQ授权");
    }
}
