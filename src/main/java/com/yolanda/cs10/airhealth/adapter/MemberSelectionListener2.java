/*
 * Callback that receives the full group list after any member or group selection changes.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

public interface MemberSelectionListener2 {
	public void onGroupsChanged(List<MemberGroup> groups);
}
