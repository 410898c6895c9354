/*
 * Looks up the child views of one notice row once, so SystemNoticeAdapter can rebind a recycled
 * SwipeItemView through its tag. It also holds the bound message and position.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.SystemMsg;

public class SystemNoticeViewHolder {
    public ImageView unreadIv;
    public TextView nameTv;
    public TextView contentTv;
    public TextView timeTv;
    public ViewGroup holder;//点击删除整个holder
    public SystemMsg message;
    /**
     * The last bound position, read by SystemNoticeSlideListener to record which row is open.
     */
    public int position;

    public SystemNoticeViewHolder(View convertView) {
        unreadIv = (ImageView) convertView.findViewById(R.id.notReadMsgIv);
        nameTv = (TextView) convertView.findViewById(R.id.nameTv);
        contentTv = (TextView) convertView.findViewById(R.id.systemMessageTv);
        timeTv = (TextView) convertView.findViewById(R.id.timeTv);
        holder = (ViewGroup) convertView.findViewById(R.id.holder);
    }

}
