/*
 * Forwards a tap on the expert header's follow button to the adapter's ExpertDetailListener,
 * handing over the button itself so the receiver can restyle it.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class AttentionClickListener implements View.OnClickListener {

    final ExpertDetailAdapter owner;
    final ExpertDetailViewHolder holder;

    AttentionClickListener(ExpertDetailAdapter expertDetailAdapter, ExpertDetailViewHolder holderFirst) {
        owner = expertDetailAdapter;
        holder = holderFirst;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onClickAttention(holder.attentionButton);
    }
}
