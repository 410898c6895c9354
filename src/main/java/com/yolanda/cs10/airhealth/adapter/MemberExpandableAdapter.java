/*
 * Presents member groups as an expandable list in which every group and every member has a
 * checkbox. The groups list is shared with GroupClickListener and ChildClickListener. They change
 * the check state on MemberGroup and Member objects, refresh the list, and hand the same list to
 * the MemberSelectionListener. After a member toggle, the group's state is derived from its
 * members; after a group toggle, the group's state is pushed down to all its members.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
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

public class MemberExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private Context context;

    List<MemberGroup>    groups;

    /**
     * This must be set with setSelectionListener before the first checkbox or row tap, because
     * both click paths call it without a null check.
     */
    MemberSelectionListener listener;

    public MemberExpandableAdapter(Context context, List<MemberGroup> members, ExpandableListView listView) {
        this.context = context;
        this.groups = members;
        // The adapter registers itself as the child click handler on the list passed in; the list
        // itself is not kept.
        listView.setOnChildClickListener(this);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions. With hasStableIds returning true, they stay stable only while
        // groups and members keep their order.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.air_create_child_item, parent, false);
            holder.headView = (CircleImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.stateBox = (CheckBox) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        Member member = groups.get(groupPosition).getMemberAt(childPosition);
        // The avatar placeholder follows gender: 0 gives the woman image and any other value gives
        // the man image.
        ImageUtils2.displayImageWithPlaceholder(member.getAvatar(), holder.headView, member.getGender() == 0 ? R.drawable.avatar_woman
                        : R.drawable.avatar_man);
        holder.nameView.setText(member.getName());
        holder.stateBox.setChecked(member.getChecked());
        // New listeners are made on every bind, so the indices always match the member now shown
        // in this recycled row. The row and its checkbox both toggle the same member.
        holder.stateBox.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
        convertView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.air_create_group_item, parent, false);
            holder.indicatorView = (ImageView) convertView.findViewById(R.id.groupIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.stateBox = (CheckBox) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The indicator image is chosen from the expand state passed in, not from model data.
        holder.indicatorView.setImageResource(isExpanded ? R.drawable.air_member_expand : R.drawable.air_member_shrink);
        MemberGroup group = groups.get(groupPosition);
        holder.nameView.setText(group.getName());
        holder.stateBox.setChecked(group.getChecked());
        // Only the checkbox gets a click handler, so a tap on the group row itself keeps the
        // list's default expand and collapse behaviour.
        holder.stateBox.setOnClickListener(new GroupClickListener(this, groupPosition));
        return convertView;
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
        // Returning false leaves the child click unconsumed; selection is handled by the listeners
        // set in getChildView.
        return false;
    }

    /**
     * Flips one member, then marks the group checked only when every member is checked. With 3
     * members of which 2 are checked, toggling the third checks the group, and toggling any one
     * back clears it.
     */
    final void toggleMember(int groupIndex, int childIndex) {
        groups.get(groupIndex).getMemberAt(childIndex).toggle();
        int memberCount = groups.get(groupIndex).getMemberCount();
        boolean allChecked = true;
        for (int p = 0; p < memberCount; p++) {
            boolean checked = groups.get(groupIndex).getMemberAt(p).getChecked();
            if (!checked) {
                allChecked = false;
            }
        }
        groups.get(groupIndex).setChecked(allChecked);
        // The refresh makes both the group and the member checkboxes show the updated model before
        // the listener is told.
        notifyDataSetChanged();

        listener.onSelectionChanged(groups);
    }

    public void setSelectionListener(MemberSelectionListener listener) {
        this.listener = listener;
    }
}
