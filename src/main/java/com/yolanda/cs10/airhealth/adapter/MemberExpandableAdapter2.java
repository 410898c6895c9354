/*
 * Shows member groups as an expandable list with a checkbox on each group and each member. A group
 * or member with joinFlag 1 is drawn with its checkbox hidden, and its state is never toggled.
 * Clicks on a member row or its checkbox go through MemberChildClickListener2 to toggleMember.
 * Clicks on a group checkbox go through MemberGroupClickListener2, which reads the groups list and
 * listener fields directly. After each change the list is redrawn and the MemberSelectionListener2
 * receives the whole groups list. That listener is called without a null check, so setListener
 * must be called before the user can toggle anything.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class MemberExpandableAdapter2 extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

	/**
	 * 上下文
	 */
	private Context context;
	List<MemberGroup> groups;
	MemberSelectionListener2 listener;

	/**
	 * Registers this adapter as the list view's child click handler during construction.
	 */
	public MemberExpandableAdapter2(Context context, List<MemberGroup> groups, ExpandableListView listView) {
		this.context = context;
		this.groups = groups;
		listView.setOnChildClickListener(this);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Nothing is returned here, so code needing a member reads it through groups and
		// getMemberAt.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		MemberChildViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MemberChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.air_choose_user_item_child, parent, false);
			viewHolder.headView = (CircleImageView) convertView.findViewById(R.id.head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MemberChildViewHolder) convertView.getTag();
		}
		Member member = groups.get(groupPosition).getMemberAt(childPosition);
		// A gender of 0 picks the woman placeholder; any other value picks the man placeholder.
		int defaultId = member.getGender() == 0 ? R.drawable.avatar_woman : R.drawable.avatar_man;
		ImageUtils2.displayImageWithPlaceholder(member.getAvatar(), viewHolder.headView, defaultId);
		viewHolder.nameView.setText(member.getName());
		viewHolder.checkBox.setChecked(member.getChecked());
		// Rows are recycled, so each branch sets every property the other one changes: background,
		// checkbox visibility, clickability, button drawable and click listener. Otherwise a row
		// could keep the look or behavior of the member it showed before.
		if (member.getJoinFlag() == 1) {
			int defaultColor = context.getResources().getColor(R.color.b_model_gray2);
			convertView.setBackgroundColor(defaultColor);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.checkBox.setClickable(false);
			viewHolder.checkBox.setButtonDrawable(createDisabledCheckBoxDrawable());
			// Drops any click listener left from an earlier bind of this view to a selectable
			// member.
			convertView.setOnClickListener(null);

		} else {
			convertView.setBackgroundColor(Color.WHITE);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setClickable(true);
			viewHolder.checkBox.setButtonDrawable(createCheckBoxDrawable());
			// New listeners are made on every bind so they hold the current positions rather than
			// those of the member the recycled view showed before.
			viewHolder.checkBox.setOnClickListener(new MemberChildClickListener2(this, groupPosition, childPosition));
			convertView.setOnClickListener(new MemberChildClickListener2(this, groupPosition, childPosition));
		}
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
		MemberGroupViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MemberGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.air_choose_user_item_group, parent, false);
			viewHolder.groupIconView = (ImageView) convertView.findViewById(R.id.groupIv);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MemberGroupViewHolder) convertView.getTag();
		}

		// The arrow image follows the expanded state passed in by the list.
		int imageId = isExpanded ? R.drawable.air_member_expand : R.drawable.air_member_shrink;
		viewHolder.groupIconView.setImageResource(imageId);
		MemberGroup group = groups.get(groupPosition);
		viewHolder.nameView.setText(group.getName());
		viewHolder.checkBox.setChecked(group.getChecked());
		// A group with joinFlag 1 has its checkbox hidden and made unclickable.
		if (group.getJoinFlag() == 1) {
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.checkBox.setClickable(false);
			viewHolder.checkBox.setButtonDrawable(createDisabledCheckBoxDrawable());
		} else {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setClickable(true);
			viewHolder.checkBox.setButtonDrawable(createCheckBoxDrawable());
			// The listener is rebuilt on each bind so it holds this group's current position.
			viewHolder.checkBox.setOnClickListener(new MemberGroupClickListener2(this, groupPosition));
		}
		return convertView;
	}

	/**
	 * Builds a new two-state drawable on each call, showing one image when checked and another
	 * when unchecked.
	 */
	private StateListDrawable createCheckBoxDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.individuation_select_check1);
		Drawable normalDrawable = context.getResources().getDrawable(R.drawable.individuation_select_normal1);
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
		stateListDrawable.addState(new int[] { -android.R.attr.state_checked }, normalDrawable);
		return stateListDrawable;
	}

	/**
	 * Same pairing as createCheckBoxDrawable but with a different checked image; the unchecked
	 * image is shared.
	 */
	private StateListDrawable createDisabledCheckBoxDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.individuation_select_normal2);
		Drawable normalDrawable = context.getResources().getDrawable(R.drawable.individuation_select_normal1);
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
		stateListDrawable.addState(new int[] { -android.R.attr.state_checked }, normalDrawable);
		return stateListDrawable;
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
		// Returning false reports the click as not handled; selection changes come from the view
		// click listeners set in getChildView.
		return false;
	}

	/**
	 * Flips one member, then sets the group's checked flag to true only if every member with
	 * joinFlag 0 is checked. Members with any other flag are skipped in that test. Example:
	 * members A (flag 1), B (flag 0, checked) and C (flag 0, unchecked). Toggling C checks it, so
	 * B and C both pass and the group becomes checked, while A is ignored.
	 */
	final void toggleMember(int groupPosition, int childPosition) {
		Member member = groups.get(groupPosition).getMemberAt(childPosition);
		// Members with joinFlag 1 are left unchanged, and no refresh or callback happens.
		if (member.getJoinFlag() == 1) {
			return;
		}
		member.toggle();
		int memberCount = groups.get(groupPosition).getMemberCount();
		boolean allSelected = true;
		for (int i = 0; i < memberCount; i++) {
			Member member1 = groups.get(groupPosition).getMemberAt(i);
			if (member1.getJoinFlag()==0 && !member1.getChecked()) {
				allSelected = false;
			}
		}
		groups.get(groupPosition).setChecked(allSelected);
		notifyDataSetChanged();
		listener.onGroupsChanged(groups);
	}

	public void setListener(MemberSelectionListener2 listener) {
		this.listener = listener;
	}

}
