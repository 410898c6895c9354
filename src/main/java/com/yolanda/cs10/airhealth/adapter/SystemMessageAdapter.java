/*
 * Shows a list of SystemMsg entries with name, time and content per row. Rows are recycled through
 * a MessageViewHolder kept in the view tag.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.SystemMsg;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	private List<SystemMsg> messages;

	public SystemMessageAdapter(Context context, List<SystemMsg> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.air_privately_message_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.pnameTv);
			holder.timeView = (TextView) convertView.findViewById(R.id.ptimeTv);
			holder.messageView = (TextView) convertView.findViewById(R.id.pmessageTv);
			// The theme color is applied only when a row is first created. Recycled rows keep
			// whatever color was set when they were inflated.
			holder.nameView.setTextColor(BaseApp.getThemeColor());
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		SystemMsg msg = messages.get(position);
		holder.nameView.setText(msg.name);
		holder.timeView.setText(msg.getTime());
		holder.messageView.setText(msg.getContent());
		return convertView;
	}

}
