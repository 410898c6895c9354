/*
 * Shows each member of the given list as a row with an avatar and a name. Rows are reused through
 * a RemindMemberHolder kept as the view tag. The list is held by reference and read on every call,
 * so changes to it appear once the adapter is notified.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class RemindMemberAdapter extends BaseAdapter {

    private Context context;
    private List<Member> members;

    public RemindMemberAdapter(Context context, List<Member> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // The position doubles as both item and id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemindMemberHolder holder;
        if (convertView == null) {
            holder = new RemindMemberHolder();
            // Inflating with the parent and false applies the layout's row parameters without
            // attaching the view yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.air_remind_selected_member_item, parent, false);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.remindHead);
            holder.nameView = (TextView) convertView.findViewById(R.id.remindName);
            convertView.setTag(holder);
        } else {
            holder = (RemindMemberHolder) convertView.getTag();
        }

        ImageUtils2.displayMemberAvatar(members.get(position), holder.avatarView);
        holder.nameView.setText(members.get(position).getName());

        return convertView;
    }
}
