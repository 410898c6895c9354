/*
 * Opens the expert fragment's permission dialog with the permission list the request returns,
 * passing the list on unchanged.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

/**
 * 权限设置启动
 */
class PermissionDialogCallback extends SimpleCallback<List<UserPermission>> {
    final MyHealthExpertFragment healthFragment;

    PermissionDialogCallback(MyHealthExpertFragment myHealthExpertFragment) {
        healthFragment = myHealthExpertFragment;
    }

    @Override
    public void onSuccess(List<UserPermission> result) {
        healthFragment.openPermissionDialog(result);
    }
}
