/*
 * Passes the permission list from a successful request unchanged to the owning fragment's
 * openPermissionDialog.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

class PermissionDialogCallback extends SimpleCallback<List<UserPermission>>
{
    final RemoteFamilyOrFriendInfoFragment fragment;

    PermissionDialogCallback(RemoteFamilyOrFriendInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<UserPermission> permissionList)
    {
        fragment.openPermissionDialog(permissionList);
    }
}
