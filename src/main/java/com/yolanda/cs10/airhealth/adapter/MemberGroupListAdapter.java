/*
 * Backs an expandable list of member groups. Each header shows a group name and an expand icon,
 * and each child shows a member's avatar and name next to a session view. One extra group position
 * after the real groups renders an add group row that has no children. A click on a session view
 * sends its group and child positions through GroupChildClickListener to the MemberCheckListener
 * given to setListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class MemberGroupListAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<MemberGroup> groups;

    /**
     * Package-private so that GroupChildClickListener can read it when a session view is clicked.
     */
    MemberCheckListener listener;

    public MemberGroupListAdapter(Context context, List<MemberGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    private LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public void setListener(MemberCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // If the group has no members, the view is returned without being bound.
        if (getChildrenCount(groupPosition) != 0) {
            GroupChildHolder holder;
            if (convertView == null) {
                holder = new GroupChildHolder();
                convertView = getInflater().inflate(R.layout.air_member_list_group_child, parent, false);
                holder.avatarView = (CircleImageView) convertView.findViewById(R.id.childIv);
                holder.nameView = (TextView) convertView.findViewById(R.id.childTv);
                holder.sessionView = (TextView) convertView.findViewById(R.id.sessionTv);
                // The session background is tinted with BaseApp.getThemeColor() at alpha 127,
                // roughly half opacity. This happens only when the view is inflated, so recycled
                // views keep that tint.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.sessionView.getBackground();
                int color = BaseApp.getThemeColor();
                gradientDrawable.setColor(Color.argb(127, Color.red(color), Color.green(color), Color.blue(color)));
                convertView.setTag(holder);
                // 标记为成员子项
                convertView.setTag(-10, 1);
            } else {
                holder = (GroupChildHolder) convertView.getTag();
            }

            Member member = groups.get(groupPosition).getMemberAt(childPosition);
            // Gender 0 picks the woman placeholder, and any other value picks the man placeholder.
            ImageUtils2.displayImageWithPlaceholder
                    (member.getAvatar(), holder.avatarView, member.getGender() == 0 ? R.drawable.avatar_woman : R.drawable.avatar_man);
            holder.nameView.setText(member.getName());
            // A new listener is attached on every bind so that a recycled row reports the
            // positions it now shows.
            holder.sessionView.setOnClickListener(new GroupChildClickListener(this, groupPosition, childPosition));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position groups.size() is the add group row, which has no children.
        return groupPosition == groups.size() ? 0 : groups.get(groupPosition).getMemberCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // One more than the number of groups, to make room for the trailing add group row.
        return groups.size() + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Type 0 is a real group header and type 1 is the add group row. getGroupTypeCount reports
        // both types, so the list keeps their recycled views apart.
        return groupPosition < groups.size() ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View conView;
        if (getGroupType(groupPosition) == 1) {
            // The add group row is inflated anew on every call and ignores convertView.
            conView = getInflater().inflate(R.layout.air_member_list_add_group, parent, false);
            TextView tv = (TextView) conView.findViewById(R.id.addGroupTv);
        } else {
            GroupHeaderHolder holder;
            if (convertView == null) {
                holder = new GroupHeaderHolder();
                conView = getInflater().inflate(R.layout.air_member_list_group, parent, false);
                holder.iconView = (ImageView) conView.findViewById(R.id.groupIv);
                holder.titleView = (TextView) conView.findViewById(R.id.groupTv);
                conView.setTag(holder);
                // Key -10 holds -10 on headers and 1 on member rows, which tells the two apart.
                // Key -1 keeps the group position seen at inflation and is not updated when the
                // view is reused.
                conView.setTag(-10, -10);
                conView.setTag(-1, groupPosition);
            } else {
                conView = convertView;
                holder = (GroupHeaderHolder) convertView.getTag();
            }

            // The icon is set on every bind because the list can expand or collapse a group
            // without building a new view.
            if (isExpanded) {
                holder.iconView.setImageResource(R.drawable.air_member_expand);
            } else {
                holder.iconView.setImageResource(R.drawable.air_member_shrink);
            }

            holder.titleView.setText(groups.get(groupPosition).getName());
        }
        return conView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
