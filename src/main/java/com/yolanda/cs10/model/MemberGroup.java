/*
 * Groups Member objects under a User that is itself stored in the MemberGroup table, and keeps a
 * group-level checked flag beside each child's own flag. hasMember marks matching children and,
 * through groupStatus, raises the group flag. toggle and setChecked change only the group flag and
 * leave the children alone. setChildren keeps the caller's list, which add and remove then modify.
 */
package com.yolanda.cs10.model;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "MemberGroup")
public class MemberGroup extends User {
	private boolean isChecked = false;

	private List<Member> children = new ArrayList<Member>();

	/**
	 * This field, not User's private localId, backs the overridden getLocalId and setLocalId, so a
	 * group's id is stored here.
	 */
	@Id(column = "id")
	private long localId;
	
	private int joinFlag;

	/**
	 * ANDs the flags of the first count children; with count 0 it returns true, so an empty group
	 * counts as fully checked.
	 */
	private boolean groupStatus(int count) {
		boolean groupChecked = true;
		for (int i = 0; i < count; i++) {
			groupChecked = children.get(i).getChecked() ? groupChecked : false;
		}
		return groupChecked;
	}

	public void add(Member item) {
		children.add(item);
	}

	public boolean getChecked() {
		return isChecked;
	}

	public List<Member> getChildren() {
		return children;
	}

	public int getChildrenSize(){
		return AirhealthRequests.isEmpty(children) ? 0 : children.size();
	}

	public int getJoinFlag() {
		return joinFlag;
	}

	@Override
	public long getLocalId() {
		return this.localId;
	}

	public Member getMemberAt(int position) {
		return children.get(position);
	}

	public int getMemberCount() {
		return children.size();
	}

	/**
	 * Checks every child whose server id matches. Once all children are checked, the group flag
	 * is set to checked.
	 */
	public void hasMember(Member member) {
		int count = children.size();
		for (int i = 0; i < count; i++) {
			Member m = children.get(i);
			if (m.getServerId() == member.getServerId()) {
				m.setChecked(true);
				// After each match, groupStatus rescans every child. The group flag is only ever
				// raised here, never cleared, even if another child is unchecked.
				if (groupStatus(count)) {
					setChecked(true);
				}
			}
		}
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void removeMemberAt(int position) {
		children.remove(position);
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setChildren(List<Member> children) {
		this.children = children;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	@Override
	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void toggle() {
		this.isChecked = !isChecked;
	}
}
