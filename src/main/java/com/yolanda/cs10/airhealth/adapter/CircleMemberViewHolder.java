/*
 * Looks up the child views of one member row once, so CircleMemberAdapter can rebind a recycled
 * SwipeItemView through its tag.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;

class CircleMemberViewHolder {
    final CircleMemberAdapter adapter;
    public ImageView avatarIv;// 头像展示
    public TextView accountNameTv;// 名字展示
    public TextView individuationTv;// 个性签名展示
    public TextView manageTv;// 群管理员提示展示
    /**
     * The hidden view that sliding reveals; the adapter gives it the delete click listener.
     */
    public ViewGroup holder;
    /**
     * The position last bound to this row, read by CircleMemberSlideListener.
     */
    public int position;

    CircleMemberViewHolder(CircleMemberAdapter adapter, View convertView) {
        this.adapter = adapter;
        avatarIv = (ImageView) convertView.findViewById(R.id.userAvatarIv);
        accountNameTv = (TextView) convertView.findViewById(R.id.accountNameTv);
        manageTv = (TextView) convertView.findViewById(R.id.manageTv);
        individuationTv = (TextView) convertView.findViewById(R.id.userIndividuationTv);
        holder = (ViewGroup) convertView.findViewById(R.id.holder);
    }
}
