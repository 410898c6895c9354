/*
 * Opens the private message screen with the first batch of messages from the circle page. A null
 * or empty result instead shows an empty-messages toast and stays on the current screen.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

/**
 * 私信信息请求回调
 */
class PrivateMessageCallback extends SimpleCallback<List<SystemMsg>> {
    final AirHealthCircleFragment circleFragment;

    PrivateMessageCallback(AirHealthCircleFragment airHealthCircleFragment) {
        circleFragment = airHealthCircleFragment;
    }

    @Override
    public void onSuccess(List<SystemMsg> result) {
        if (result == null || result.size() == 0) {
            ToastUtils.showToast(R.string.privately_message_is_empty);
        } else {
            circleFragment.turnTo(new PrivatelyMessageFragment().setPrivateList(result));
        }
    }
}
