/*
 * Lists Topic entries and can insert a 10dp gray separator row at separatorPosition. The separator
 * is shown only when that position is neither 0 nor the topic count. setTopics must be called
 * before the list reads the count, because topics starts out unset. A later setSeparatorPosition
 * call changes nothing until the next setTopics call recomputes showSeparator. Topic rows share
 * one click listener, which finds the topic through the TopicViewHolder stored in the row's tag.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;

import java.util.List;

/**
 * 话题展示
 * 
 */
public class TopicAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	BaseFragment fragment;
	private List<Topic> topics;
	private int separatorPosition = 0;
	private boolean showSeparator;

	OnClickListener itemClickListener = new TopicItemClickListener(this);

	public TopicAdapter(BaseFragment fragment, int separatorPosition) {
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.separatorPosition = separatorPosition;
	}

	public void setSeparatorPosition(int separatorPosition) {
		this.separatorPosition = separatorPosition;
	}

	public void setTopics(List<Topic> topics) {
		this.topics = topics;
		// For example, 5 topics and separatorPosition 2 give 6 rows: topics 0 and 1, then the
		// separator at row 2, then topics 2 to 4 at rows 3 to 5.
		showSeparator = separatorPosition != 0 && separatorPosition != topics.size();
	}

	@Override
	public int getCount() {
		return showSeparator ? topics.size() + 1 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return showSeparator ? 3 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows before the separator are type 0, the separator is type 1, and rows after it are
		// type 2.
		if (showSeparator && position >= separatorPosition) {
			return position == separatorPosition ? 1 : 2;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (showSeparator && position == separatorPosition) {
			// The separator view is built fresh on every call, and any recycled view passed in is
			// ignored.
			convertView = new View(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(10.0F)));
			convertView.setBackgroundColor(BaseApp.getColorRes(R.color.gray_light));
		} else {
			// Rows after the separator sit one index ahead of their topic, so one is subtracted.
			int pos = (showSeparator && position >= separatorPosition) ? position - 1 : position;
			Topic topic = topics.get(pos);
			TopicViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.product_exp_are_item, parent, false);
				viewHolder = new TopicViewHolder(this, convertView);
				convertView.setTag(viewHolder);
				// The click listener is attached only once, when the row view is created.
				convertView.setOnClickListener(itemClickListener);
			} else {
				viewHolder = (TopicViewHolder) convertView.getTag();
			}
			// Top topics get a 40dp row with time, author and reply count hidden. The other branch
			// restores a 60dp row and shows them again for recycled views.
			if (topic.isTop) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(40.0F)));
				viewHolder.timeView.setVisibility(View.GONE);
				viewHolder.authorView.setVisibility(View.GONE);
				viewHolder.replyView.setVisibility(View.GONE);
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(60.0F)));
				viewHolder.timeView.setVisibility(View.VISIBLE);
				viewHolder.authorView.setVisibility(View.VISIBLE);
				viewHolder.replyView.setVisibility(View.VISIBLE);
			}
			//清空
			viewHolder.contentView.clear();
			if (topic.isTop) {
				viewHolder.contentView.appendImage(R.drawable.topic_top);
			}
			if (topic.isImageFlag()) {
				viewHolder.contentView.appendImage(R.drawable.topic_has_imageview);
			}
			if (topic.isEssence()) {
				viewHolder.contentView.appendImage(R.drawable.air_topic_essence);
			}
			if (topic.isHot()) {
				viewHolder.contentView.appendImage(R.drawable.air_topic_hot);
			}
			// Adds one space between the badge images and the text when any of these conditions
			// holds.
			if (topic.isTop || topic.isImageFlag() || topic.topicCategory != 0) {
				viewHolder.contentView.appendText(" ");
			}
			viewHolder.contentView.appendText(topic.getContent());
			// Measurement runs after all images and text have been appended.
			viewHolder.contentView.doMeasure();
			viewHolder.timeView.setText(DateUtils.relativeTime(topic.getUpdateTime()));
			viewHolder.authorView.setText(topic.getAuthor());
			// Converted to a string because setText with an int would be read as a resource id.
			viewHolder.replyView.setText(topic.getReplyCount() + "");
			// Stored so the shared click listener can find which topic the row shows.
			viewHolder.topic = topic;
		}
		return convertView;
	}

}
