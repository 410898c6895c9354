/*
 * Prepares a permission list and then opens AddRemoteFamilyOrFriendFragment. For type 1 every
 * permission is marked must-check; for any other type every permission is marked except the one
 * flagged "my_measuring", which gets 0.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.Iterator;
import java.util.List;

class PermissionListCallback extends SimpleCallback<List<UserPermission>>
{
    final NewUserListFragment fragment;
	final int type;
	final String name;

	PermissionListCallback(NewUserListFragment fragment, int type, String name) {
		this.fragment = fragment;
		this.type = type;
		this.name = name;
	}

	@Override
	public void onSuccess(List<UserPermission> permissionList) {
		Iterator<UserPermission> iterator = permissionList.iterator();
		do {
			if (!iterator.hasNext()) break;
			UserPermission permission = iterator.next();
			if (type == 1) {
				permission.setMustCheck(1);
			} else if (permission.getFlag().equals("my_measuring"))
				permission.setMustCheck(0);
			else
				permission.setMustCheck(1);
		} while (true);
		// The page type is remapped: 1 becomes 0 and any other value becomes 1, so for example 3
		// gives 1. The name is passed along unchanged.
		AddRemoteFamilyOrFriendFragment addFragment = (new AddRemoteFamilyOrFriendFragment()).setDatasAndType(permissionList, type == 1 ? 0 : 1, name);
		fragment.turnTo(addFragment);
	}
}
