/*
 * Confirmation dialog for following or unfollowing an expert from the search screen. Both the
 * title and the request depend on expertRelationStatus: 0 shows the follow message and sends 1,
 * and any other value shows the unfollow message and sends 0. The request's AttentionCallback
 * receives the search fragment, the expert and the button.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.util.StringUtils;

/**
 * 关注或者取关
 */
class ExpertAttentionAction extends DialogPage {
    final AirHealthSearchFragment searchFragment;
    final Expert expert;
    final Button button;

    ExpertAttentionAction(AirHealthSearchFragment searchFragment, Expert expert, Button button) {
        this.searchFragment = searchFragment;
        this.expert = expert;
        this.button = button;
    }

    /**
     * Sends the follow (status 0) or unfollow request. Once it succeeds, AttentionCallback flips
     * expertRelationStatus between 0 and 1: following saves the expert and unfollowing deletes it.
     * Always returns true.
     */
    @Override
    public boolean isCancelable() {
        // 发送关注或取关请求，成功后更新数据库,更改按钮文案
        AirhealthRequests.attentUser(searchFragment, expert.expertRelationStatus == 0 ? 1 : 0, expert.getServerId(), 0,
                new AttentionCallback(searchFragment, expert, button));
        return true;
    }

    @Override
    public String getCustomTitle() {
        // The expert's name fills the placeholder of whichever message is chosen, and the status
        // is read anew on each call.
        return expert.expertRelationStatus == 0
                ? StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_expert_attention_msg),
                        new Object[]{expert.getName()})
                : StringUtils.formatPlaceholders(
                        BaseApp.getStringRes(R.string.air_health_add_expert_cancelAttention_msg),
                        new Object[]{expert.getName()});
    }
}
