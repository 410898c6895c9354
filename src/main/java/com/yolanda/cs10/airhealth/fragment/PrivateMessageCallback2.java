/*
 * Opens the private message list when the request returns messages; otherwise it shows a toast
 * saying the list is empty.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class PrivateMessageCallback2 extends SimpleCallback<List<SystemMsg>> {
    final AirHealthFragment fragment;

    PrivateMessageCallback2(AirHealthFragment airHealthFragment) {
        fragment = airHealthFragment;
    }

    @Override
    public void onSuccess(List<SystemMsg> list) {
        // Emptiness is judged by AirhealthRequests.isEmpty, so the fragment only opens with a list
        // that passes that check.
        if (!AirhealthRequests.isEmpty(list))
            fragment.turnTo(new PrivatelyMessageFragment().setPrivateList(list));
        else
            ToastUtils.showToast(R.string.privately_message_is_empty);
    }
}
