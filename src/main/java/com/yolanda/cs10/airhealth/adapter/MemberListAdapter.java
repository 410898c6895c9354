/*
 * Backs an expandable member picker in which each group and each member has a checkbox. Members
 * with join flag 1 get another icon set and a checkbox that ignores taps. Other members are
 * toggled through MemberChildClickListener, which calls toggleMember, and groups are toggled
 * through MemberGroupClickListener. Both paths change the MemberGroup and Member models directly,
 * settle the group state, call notifyDataSetChanged and then report every group to the
 * MemberSelectListener, which must be set before the first click.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class MemberListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private Context context;
    /**
     * Package-private so that the click listener classes can read and change the groups.
     */
    List<MemberGroup> groups;
    MemberSelectListener listener;

    public MemberListAdapter(Context context, List<MemberGroup> groups, ExpandableListView expandableListView) {
        this.context = context;
        this.groups = groups;
        // The adapter registers itself as the list's child click handler, but onChildClick returns
        // false.
        expandableListView.setOnChildClickListener(this);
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
        MemberChildHolder holder;
        if (convertView == null) {
            holder = new MemberChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.air_choose_user_item_child, parent, false);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (MemberChildHolder) convertView.getTag();
        }
        Member member = groups.get(groupPosition).getMemberAt(childPosition);
        ImageUtils2.displayMemberAvatar(member, holder.avatarView);
        holder.nameView.setText(member.getName());
        // The checkbox mirrors the model. It changes only after toggleMember or the group handler
        // updates the model and the list is redrawn.
        holder.checkBox.setChecked(member.getChecked());

        // 处理已加入的成员
        if (member.getJoinFlag() == 1) {
            // A row listener from an earlier binding of this view holds another member's
            // positions, so it is cleared.
            convertView.setOnClickListener(null);
            // Taps on the checkbox of a joined member are ignored.
            holder.checkBox.setClickable(false);

            // Joined members use the state list whose checked image is
            // individuation_select_normal2.
            holder.checkBox.setButtonDrawable(createDisabledCheckDrawable());
        } else {
            holder.checkBox.setClickable(true);

            holder.checkBox.setButtonDrawable(createCheckDrawable());
            // The checkbox and the whole row each toggle the member, through separate listeners
            // built with the current positions.
            holder.checkBox.setOnClickListener(new MemberChildClickListener(this, groupPosition, childPosition));
            convertView.setOnClickListener(new MemberChildClickListener(this, groupPosition, childPosition));
        }

        return convertView;
    }

    /**
     * Called by MemberChildClickListener. It flips the member, then marks the group checked only
     * when every member is joined or checked. Example: a group has a joined member, a checked
     * member and an unchecked member; clicking the unchecked one checks it, the loop then finds
     * all three acceptable, and the group becomes checked.
     */
    final void toggleMember(int groupPosition, int childPosition) {
        // 已加入成员不作处理
        Member member = groups.get(groupPosition).getMemberAt(childPosition);
        if (member.getJoinFlag() == 1) {
            return;
        }

        // 点击组内成员操作
        member.toggle();
        //设置组选中状态
        int childCount = groups.get(groupPosition).getMemberCount();
        boolean isChecked = true; // 成员都选中时，可设为选中
        for (int i = 0; i < childCount; i++) {
            Member groupMember = groups.get(groupPosition).getMemberAt(i);
            // Any nonzero join flag counts as joined, so only an unchecked member with flag 0
            // keeps the group unchecked.
            isChecked &= (groupMember.getJoinFlag() != 0 || groupMember.getChecked());
        }
        groups.get(groupPosition).setChecked(isChecked);

        // Redraw so that the member and group checkboxes show the new model state.
        notifyDataSetChanged();

        // 通知外部成员选中状态变化
        listener.onMembersChanged(groups);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike MemberGroupListAdapter there is no add row, so every group position maps directly
        // onto a group.
        return groups.get(groupPosition).getMemberCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MemberGroupHolder holder;

        if (convertView == null) {
            holder = new MemberGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.air_choose_user_item_group, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.groupIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (MemberGroupHolder) convertView.getTag();
        }

        // 设置展开缩进图标
        holder.iconView.setImageResource(isExpanded ? R.drawable.air_member_expand : R.drawable.air_member_shrink);

        // 设置组名，向组件中填充数据
        MemberGroup group = groups.get(groupPosition);
        holder.nameView.setText(group.getName());
        holder.checkBox.setChecked(group.getChecked());

        // A group with join flag 1 gets a checkbox that ignores taps, drawn with the alternate
        // icons.
        if (group.getJoinFlag() == 1) { // 已加入成员组
            holder.checkBox.setClickable(false);

            holder.checkBox.setButtonDrawable(createDisabledCheckDrawable());
        } else {
            holder.checkBox.setClickable(true);

            holder.checkBox.setButtonDrawable(createCheckDrawable());
            // Group checkbox clicks go to MemberGroupClickListener, which selects or clears all
            // members that have not joined.
            holder.checkBox.setOnClickListener(new MemberGroupClickListener(this, groupPosition));
        }

        return convertView;
    }

    /**
     * A new state list is built on every bind: checked shows individuation_select_check1 and
     * unchecked shows individuation_select_normal1.
     */
    private StateListDrawable createCheckDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable checked = context.getResources().getDrawable(R.drawable.individuation_select_check1);
        Drawable unchecked = context.getResources().getDrawable(R.drawable.individuation_select_normal1);
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        return drawable;
    }

    /**
     * Same as createCheckDrawable, except that the checked state uses
     * individuation_select_normal2; the unchecked image is the same.
     */
    private StateListDrawable createDisabledCheckDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable checked = context.getResources().getDrawable(R.drawable.individuation_select_normal2);
        Drawable unchecked = context.getResources().getDrawable(R.drawable.individuation_select_normal1);
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        return drawable;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling; selection is driven
        // by the view listeners set in getChildView.
        return false;
    }

    public void setListener(MemberSelectListener listener) {
        this.listener = listener;
    }
}
