/*
 * After the circle's permission list loads, opens SelfCircleSettingFragment with that list and the
 * current circle from mCircleHelper. No failure handler is overridden here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

/**
 * 权限回调
 */
class SelfCircleMainPermissionCallback extends SimpleCallback<List<UserPermission>>
{
    final SelfCircleMainFragment selfCircleMainFragment;

    SelfCircleMainPermissionCallback(SelfCircleMainFragment selfCircleMainFragment)
    {
        this.selfCircleMainFragment = selfCircleMainFragment;
    }

    @Override
    public void onSuccess(List<UserPermission> userPermissionList)
    {
        selfCircleMainFragment.turnTo(new SelfCircleSettingFragment().setPermissionList(userPermissionList, selfCircleMainFragment.mCircleHelper.getCircle()));
    }
}
