/*
 * Lists system notices as rows that can all be swiped open, each a SwipeItemView wrapping the
 * inflated notice layout. Every bind attaches a name listener that opens the sender's page and a
 * delete listener on the hidden holder, both keyed by the current position.
 * SystemNoticeSlideListener keeps openedItem and openedPosition pointing at the open row, and
 * getView collapses every other row it binds.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.SwipeItemView;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.DateUtils;

import java.util.List;

/**
 * 系统通知adapter
 */
public class SystemNoticeAdapter extends BaseAdapter {
    Context context;
    BaseFragment host;
    List<SystemMsg> messages;
    SwipeItemView openedItem;// 选中的操作item
    /**
     * -1 means no row is recorded as open.
     */
    int openedPosition = -1;// 选中的操作位置

    public SystemNoticeAdapter(Context ctx, BaseFragment ft, List<SystemMsg> messages) {
        this.context = ctx;
        this.host = ft;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeItemView holderView = (SwipeItemView) convertView;
        SystemNoticeViewHolder viewHolder;
        if (holderView == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.system_message_notice_item, parent, false);
            holderView = new SwipeItemView(context);
            holderView.setContentView(contentView);
            // Unlike the member list, sliding is enabled for every notice row.
            holderView.setItemCanSlide(true);

            viewHolder = new SystemNoticeViewHolder(holderView);
            holderView.setOnSlideListener(new SystemNoticeSlideListener(this));

            holderView.setTag(viewHolder);
        } else {
            viewHolder = (SystemNoticeViewHolder) holderView.getTag();

        }

        SystemNoticeAcceptListener listener = new SystemNoticeAcceptListener(this, position);
        viewHolder.nameTv.setOnClickListener(listener);

        // The position is refreshed on each bind because recycled rows move, and the slide
        // listener reads it.
        viewHolder.position = position;
        viewHolder.message = messages.get(position);
        // The unread marker shows only when viewFlag is 0.
        viewHolder.unreadIv.setVisibility(viewHolder.message.getViewFlag() == 0 ? View.VISIBLE : View.GONE);
        viewHolder.nameTv.setText(viewHolder.message.name);
        viewHolder.contentTv.setText(viewHolder.message.getContent());
        viewHolder.timeTv.setText(DateUtils.relativeTime(viewHolder.message.time));
        // Collapses a recycled row that may still show another row's delete holder, unless this
        // position is the one recorded as open.
        if (openedPosition != position) {
            holderView.setHolderGone();
        }
        viewHolder.holder.setOnClickListener(new SystemNoticeDeleteListener(this, position));
        return holderView;
    }

}
