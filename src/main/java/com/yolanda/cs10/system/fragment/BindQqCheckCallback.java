/*
 * Receives the QQ authorization result started from BindQqConfirm and passes the openid, access
 * token and expiry values to the system fragment to bind.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.qq.QqAuthListener;

class BindQqCheckCallback implements QqAuthListener {

    final BindQqConfirm confirm;

    BindQqCheckCallback(BindQqConfirm confirm) {
        this.confirm = confirm;
    }

    /**
     * 0.openid 1.access_token 2.expiresIn
     */
    @Override
    public void onResult(String[] values) {
       confirm.systemFragment.accountHasLoginNeedBind(values);

    }
}
