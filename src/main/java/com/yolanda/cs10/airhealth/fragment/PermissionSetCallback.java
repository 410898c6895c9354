/*
 * Passes the loaded permission list to the personal-data fragment's openPermissionDialog; failure
 * handling is not overridden.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

/**
 * 权限设置启动
 */
class PermissionSetCallback extends SimpleCallback<List<UserPermission>> {
	final PersonalDatasFragment personalFragment;

	PermissionSetCallback(PersonalDatasFragment personalDatasFragment) {
		personalFragment = personalDatasFragment;
	}

	@Override
	public void onSuccess(List<UserPermission> result) {
		personalFragment.openPermissionDialog(result);
	}
}
