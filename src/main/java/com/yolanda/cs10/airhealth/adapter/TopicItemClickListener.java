/*
 * Opens the detail fragment for the topic held by the clicked row's TopicViewHolder. It reads the
 * holder from the view tag and navigates through the adapter's fragment.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.fragment.TopicDetailFragment;

class TopicItemClickListener implements View.OnClickListener {

	final TopicAdapter adapter;

	TopicItemClickListener(TopicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TopicViewHolder viewHolder = (TopicViewHolder) v.getTag();
		adapter.fragment.turnTo(new TopicDetailFragment().setTopic(viewHolder.topic));
	}
}
