/*
 * Asks whether to switch to the account bound to the newly authorized QQ. Confirming signs in
 * through UserApi.signInWithQq with the openid, access token and expires-in.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.user.UserApi;

class SwitchAccountConfirm extends DialogPage {

    final QqAuthCallback callback;
    final String[] credentials;

    /**
     * values1 must hold the three authorization values in that order. The array is kept as given,
     * without a copy.
     */
    SwitchAccountConfirm(QqAuthCallback callback, String[] values1) {
        this.callback = callback;
        credentials = values1;
    }

    @Override
    public boolean isCancelable() {
        UserApi.signInWithQq(callback.confirm.systemFragment.getBaseActivity(), credentials[0], credentials[1], credentials[2]);
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "您当前账号已绑定其他QQ账号，是否需要切换账号?";
    }

    @Override
    public String getDefaultTitle() {
        return "账号切换";
    }

    @Override
    public String[] getItems() {
        return new String[] {"取消", "切换"};
    }

}
