/*
 * Handles the result of login2. Success records the login in AppPreferences, which logout2 later
 * checks. Any error starts CreateAccountTask, which registers the stored account and logs in
 * again.
 */
package com.yolanda.cs10.util;

import android.util.Log;

import com.easemob.EMCallBack;

/**
 * 用户登录环信回调
 */
final class LoginCallback implements EMCallBack {
    @Override
    public void onError(int i, String paramAnonymousString) {
        Log.d("chat", "登录失败:" + paramAnonymousString);
        ThreadUtils.runInNewThread(new CreateAccountTask(this));
    }

    @Override
    public void onProgress(int i, String paramAnonymousString) {

    }

    @Override
    public void onSuccess() {
        Log.d("chat", "登录环信服务器成功,帐号 名是:"
                + AppPreferences.getChatUsername());
        AppPreferences.markChatLoggedIn();
    }
}
