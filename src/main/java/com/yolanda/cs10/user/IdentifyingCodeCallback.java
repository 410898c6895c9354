/*
 * Handles the reply to a verification-code request. A failure shows a toast and goes to the
 * listener's onFailure. A success raises a per-phone SMS counter in preferences and calls the
 * listener's onSuccess with null.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.ToastUtils;

final class IdentifyingCodeCallback extends Http {
    /**
     * Holds the mob_type value that requestIdentifyingCode passes, not its send_type. Value 1
     * skips the SMS counter.
     */
    final int sendType;
    final String login;
    final SimpleCallback listener;

    IdentifyingCodeCallback(int sendType, String login, SimpleCallback listener) {
        this.sendType = sendType;
        this.login = login;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            // A host-lookup failure shows a fixed network-check toast instead of the raw message.
            // With no listener, nothing is shown at all.
            if (msg.contains("unknownHostException")) {
                ToastUtils.showToast("请确保手机网络畅通!");
            } else {
                ToastUtils.showToast(msg);
            }
            listener.onFailure(msg);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // For example, a stored count of 2 under "send_sms_cnt_" plus the phone becomes 3. Type 1,
        // or a login that is not a phone number, leaves the count unchanged.
        if (sendType != 1 && PhoneValidator.isPhoneNumber(login))
            AppPreferences.putInt2("send_sms_cnt_" + login, AppPreferences.getInt("send_sms_cnt_" + login) + 1);
        if (listener != null) {
            listener.onSuccess(null);
        }
    }
}
