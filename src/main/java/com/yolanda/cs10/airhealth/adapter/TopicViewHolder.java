/*
 * Holds the annotated views of a topic row, which are bound by FinalActivity.initInjectedView,
 * together with the topic the row currently shows.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Topic;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class TopicViewHolder {
	@ViewInject(id = R.id.publishedTime)
	TextView timeView;
	@ViewInject(id = R.id.authorNameTv)
	TextView authorView;
	@ViewInject(id = R.id.replyTopic)
	TextView replyView;
	@ViewInject(id = R.id.contentXR)
	XRTextView contentView;
	Topic topic;
	final TopicAdapter adapter;

	public TopicViewHolder(TopicAdapter adapter, View view) {
		this.adapter = adapter;
		// Injection has to run first, because the fields stay null until it does.
		FinalActivity.initInjectedView(this, view);
		// Sets the content text's padding to 5 top and bottom, its size to 14.6 and its limit to a
		// single line.
		contentView.setPadding(0, 5, 0, 5);
		contentView.setTextSize(14.6f);
		contentView.setMaxLine(1);
	}

}
