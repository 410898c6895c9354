/*
 * Toggles the follow state of an expert once the server confirms the request. A status of 0
 * becomes 1: the expert is saved locally and the button turns into a cancel button. Any other
 * status becomes 0: the expert is deleted locally and the button goes back to a follow button.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.DataAccess;

class AttentionCallback extends SimpleCallback<JSONObject> {
    final BaseFragment owner;
    final Expert expert;
    final Button button;

    AttentionCallback(BaseFragment fragment, Expert expert, Button button) {
        owner = fragment;
        this.expert = expert;
        this.button = button;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // The status read here is still the one from before the request, so it decides which way
        // the toggle goes.
        if (expert.expertRelationStatus == 0) {
            expert.expertRelationStatus = 1;
            DataAccess.saveExpert(expert);
            button.setText(R.string.air_health_add_expert_cancelAttention);
            button.setBackgroundResource(R.drawable.airhealth_add_expert_cancel_attention);
        } else {
            expert.expertRelationStatus = 0;
            DataAccess.deleteExpert(expert);
            button.setText(R.string.air_health_add_expert_attention);
            button.setBackgroundResource(R.drawable.airhealth_add_circle_add);
        }
    }
}
