package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.StringUtils;

/**
 * 关注或者取关
 */
class ExpertAttentionAction extends DialogPage {
    /**
     * Confirmation dialog that follows or unfollows an expert and updates the given button to
     * match.
     */
    final AirHealthSearchFragment searchFragment;
    final Expert expert;
    final Button button;

    ExpertAttentionAction(AirHealthSearchFragment searchFragment, Expert expert, Button button) {
        this.searchFragment = searchFragment;
        this.expert = expert;
        this.button = button;
    }

    /**
     * Flips expertRelationStatus between 0 and 1. Following saves the expert and unfollowing
     * deletes it. Always returns true.
     */
    @Override
    public boolean isCancelable() {
        // 更新数据库,更改按钮文案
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
        return true;
    }

    @Override
    public String getCustomTitle() {
        // Status 0 shows the follow prompt and any other value shows the cancel prompt, matching
        // the branch isCancelable will take.
        return expert.expertRelationStatus == 0
                ? StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_expert_attention_msg),
                        new Object[]{expert.getName()})
                : StringUtils.formatPlaceholders(
                        BaseApp.getStringRes(R.string.air_health_add_expert_cancelAttention_msg),
                        new Object[]{expert.getName()});
    }
}
