/*
 * Handles the result of re-authorizing QQ. If the returned openid matches the stored one, the new
 * token and computed expiry are saved and committed and the user info is reloaded. A different
 * openid instead opens a SwitchAccountConfirm carrying the new values.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.qq.QqAuthListener;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

class QqAuthCallback implements QqAuthListener {

    final ReauthorizeQqConfirm confirm;

    QqAuthCallback(ReauthorizeQqConfirm confirm) {
        this.confirm = confirm;
    }

    /**0.openid 1.access_token 2.expiresIn*/
    @Override
    public void onResult(String[] values) {
        String oldOpenId = AppPreferences.getString("openid");
        String newOpenId = values[0];
        // values[0] is dereferenced, so it must not be null. A missing stored openid simply counts
        // as a different account and leads to the switch dialog.
        if (newOpenId.equals(oldOpenId)) {
            AppPreferences.putString2("openid", values[0]);
            AppPreferences.putString2("access_token", values[1]);
            AppPreferences.putString2("expires_in", DateUtils.expiresAt(values[2]));
            AppPreferences.commitEdits();
            confirm.systemFragment.getUerInfo();
            ToastUtils.showToastOnUiThreadText("授权成功");
        } else {
            DialogFactory.showCustomDialog(confirm.systemFragment.getActivity(), new SwitchAccountConfirm(this, values));
        }
        
    }
}
