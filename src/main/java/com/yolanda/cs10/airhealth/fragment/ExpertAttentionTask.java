/*
 * A confirmation dialog asking whether to follow or unfollow the expert shown on the detail page.
 * The question is chosen by the expert's current relation status.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.StringUtils;

class ExpertAttentionTask extends DialogPage {
    final ExpertDetailFragment fragment;
    final Button button;

    ExpertAttentionTask(ExpertDetailFragment expertDetailFragment, Button button1) {
        super();
        fragment = expertDetailFragment;
        button = button1;
    }

    @Override
    public boolean isCancelable() {
        // Calling this runs attentionOrNot with the current relation status and the button, then
        // always returns true.
        fragment.attentionOrNot(fragment.expert.expertRelationStatus, button);
        return true;
    }

    @Override
    public String getCustomTitle() {
        String s;
        // Status 0 picks the follow message and any other status picks the cancel message. Each is
        // filled with the expert's name.
        if (fragment.expert.expertRelationStatus == 0) {
            s = StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_expert_attention_msg), new Object[]{
                    fragment.expert.getName()
            });
        } else {
            s = StringUtils.formatPlaceholders(BaseApp.getStringRes(R.string.air_health_add_expert_cancelAttention_msg), new Object[]{
                    fragment.expert.getName()
            });
        }
        return s;
    }
}
