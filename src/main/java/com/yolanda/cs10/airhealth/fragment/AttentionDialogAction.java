/*
 * Confirmation dialog for following or unfollowing an expert. Both its title and its action depend
 * on expertRelationStatus, where 0 is the state that shows the follow button.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.StringUtils;

class AttentionDialogAction extends DialogPage {
    final ExpertListFragment owner;
    final Expert expert;
    final Button button;

    AttentionDialogAction(ExpertListFragment fragment, Expert expert, Button button) {
        this.owner = fragment;
        this.expert = expert;
        this.button = button;
    }

    @Override
    public boolean isCancelable() {
        // Confirming asks the fragment for the opposite status, so 0 sends 1 and any other value
        // sends 0. Returning true lets the dialog close.
        if (expert.expertRelationStatus == 0) {
            owner.attentionOrCancel(button, expert, 1);
        } else {
            owner.attentionOrCancel(button, expert, 0);
        }
        return true;
    }

    @Override
    public String getCustomTitle() {
        // Picks the follow message or the cancel message by the same status test and fills the
        // expert's name into its placeholder.
        return expert.expertRelationStatus == 0 ? StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_expert_attention_msg), expert.getName())
                : StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_expert_cancelAttention_msg), expert.getName());
    }
}
