/*
 * Opens the self-circle settings page with the loaded permission list and the detail page's
 * circle, so the settings start from the server's current permissions.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

class PermissionListCallback extends SimpleCallback<List<UserPermission>> {

    final CircleDetailFragment owner;

    PermissionListCallback(CircleDetailFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(List<UserPermission> permissions) {
        owner.turnTo(new SelfCircleSettingFragment().setPermissionList(permissions, owner.circle));
    }
}
