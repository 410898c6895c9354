/*
 * Finishes a follow or unfollow request for an expert. On success, mode 0 saves the expert and
 * sets relation status 1, while any other mode sets status 0 and deletes the expert. The button is
 * switched to offer the opposite action.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class ExpertAttentionCallback extends SimpleCallback<JSONObject> {
    final ExpertDetailFragment fragment;
    final Button button;
    final int mode;

    ExpertAttentionCallback(ExpertDetailFragment expertDetailFragment, Button button1,
                            int i) {
        super();
        fragment = expertDetailFragment;
        button = button1;
        mode = i;
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        // After mode 0 the button offers cancelling. After any other mode it offers following
        // again.
        button.setText(mode == 0 ? R.string.air_health_add_expert_cancelAttention : R.string.air_health_add_expert_attention);
        Button button1 = button;
        int i;
        if (mode == 0) {
            i = R.drawable.airhealth_add_expert_cancel_attention;
        } else {
            i = R.drawable.airhealth_add_circle_add;
        }
        button1.setBackgroundResource(i);
        if (mode == 0) {
            // With mode 0 the expert is saved before its status becomes 1. Other modes set status
            // 0 before deleting. Either way, a caller reading the status after success sees the
            // new value.
            DataAccess.saveExpert(fragment.expert);
            fragment.expert.expertRelationStatus = 1;
        } else {
            fragment.expert.expertRelationStatus = 0;
            DataAccess.deleteExpert(fragment.expert);
        }
    }

    @Override
    public void onFailure(Object... params) {
        // Neither the button nor the stored status changes on failure; only a toast shows, with
        // the failure string chosen by mode.
        int i;
        if (mode == 0) {
            i = R.string.air_health_add_expert_attention_failure;
        } else {
            i = R.string.air_health_add_expert_cancelAttention_failure;
        }
        ToastUtils.showToast(i);
    }
}
