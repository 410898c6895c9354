/*
 * Handles the reply of a QQ open API call named by scope. A reply whose ret is 0 becomes a User
 * with nickname, gender and avatar, which goes to the callback set through setCallback. Any other
 * ret, and onError, log the scope with the reply and show a failure toast; onCancel does nothing.
 */
package com.yolanda.cs10.common.listener;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yolanda.cs10.common.qq.UserInfoListener;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ToastUtils;

import org.json.JSONObject;

/**
 * QQ开放接口(如 get_user_info)的回调，把用户资料转成 User 交给 UserInfoListener
 */
public class QQUiListener implements IUiListener {

    final Context context;
    /**
     * 接口名
     */
    final String scope;

    private UserInfoListener callback;

    public QQUiListener(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public QQUiListener setCallback(UserInfoListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        // optInt gives -1 when ret is missing, so a reply without it counts as an error.
        if (json.optInt("ret", -1) != 0) {
            LogUtil.logError("qq", scope + " 返回错误:" + json.toString());
            ToastUtils.showToast("获取QQ资料失败");
            return;
        }
        User user = new User();
        user.setAccountName(json.optString("nickname"));
        // 性别：0 女，1 男
        user.setGender("女".equals(json.optString("gender")) ? 0 : 1);
        // Any gender other than "女", including a missing one, is stored as 1.
        user.setAvatar(json.optString("figureurl_qq_2"));
        // setCallback is optional; without a callback the parsed User is dropped.
        if (callback != null) {
            callback.onUserInfo(user);
        }
    }

    @Override
    public void onError(UiError error) {
        LogUtil.logError("qq", scope + " 出错:" + error.toString());
        ToastUtils.showToast("获取QQ资料失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
