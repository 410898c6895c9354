/*
 * After the server unbinds QQ, shows a toast, blanks the stored openid, token and expiry, and
 * hides the fragment's bind layout.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

class UnbindQqCallback extends SimpleCallback {
    final SynchronizedQQFragment qqFragment;

    UnbindQqCallback(SynchronizedQQFragment qqFragment) {
        this.qqFragment = qqFragment;
    }

    @Override
    public void onSuccess(Object accountName) {
        ToastUtils.showToast("账号已解除绑定");
        // 清除本地Token信息
        AppPreferences.putString2("openid", "");
        AppPreferences.putString2("access_token", "");
        AppPreferences.putString2("expires_in", "");
        // GONE also gives up the layout's space, unlike INVISIBLE.
        qqFragment.bindLy.setVisibility(View.GONE);
    }
}
