/*
 * Flips the adapter-wide praiseExpanded flag when the praise line is tapped, then redraws that
 * line so its name cap switches between 15 and the full praise count.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class ToggleExpandClickListener implements View.OnClickListener {

    final TopicDetailAdapter adapter;

    final TopicViewHolder2 holder;

    ToggleExpandClickListener(TopicDetailAdapter adapter, TopicViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.praiseExpanded = !this.adapter.praiseExpanded;
        this.adapter.bindPraiseUsers(holder.usersView, this.adapter.getPraiseDisplayCount(this.adapter.topic));
    }
}
