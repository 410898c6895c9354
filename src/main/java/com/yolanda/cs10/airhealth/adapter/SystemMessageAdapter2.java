/*
 * Shows system messages as rows of sender name, content and relative time, recycling rows through
 * a SystemMessageViewHolder kept in the view tag. Tapping the name hands the row's position to
 * SystemMessageClickListener, which opens a detail page through the host fragment.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.DateUtils;

import java.util.List;

/**
 * 系统消息的adapter
 */
public class SystemMessageAdapter2 extends BaseAdapter {
    private Context context;
    List<SystemMsg> messages;
    /**
     * The fragment passed to AirhealthRequests when a name is tapped.
     */
    BaseFragment host;

    public SystemMessageAdapter2(Context context, BaseFragment ft, List<SystemMsg> messages) {
        this.context = context;
        this.messages = messages;
        this.host = ft;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setMessages(List<SystemMsg> data) {
        messages = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SystemMessageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.system_message_item, null);
            holder = new SystemMessageViewHolder();

            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.systemMessageTv = (TextView) convertView.findViewById(R.id.systemMessageTv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) (convertView.getTag());
        }

        // A new listener is built on every bind, so a recycled row always acts on the message at
        // its current position.
        SystemMessageClickListener listener = new SystemMessageClickListener(this, position);
        holder.nameTv.setOnClickListener(listener);//这个是点击昵称的事件

        // The bound message is kept on the holder and then supplies all three texts.
        holder.message = messages.get(position);
        holder.nameTv.setText(holder.message.name);
        holder.systemMessageTv.setText(holder.message.getContent());
        holder.timeTv.setText(DateUtils.relativeTime(holder.message.time));

        return convertView;
    }
}
