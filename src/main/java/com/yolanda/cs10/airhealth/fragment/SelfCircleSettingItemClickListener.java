/*
 * Toggles a permission row on the circle settings screen. The fragment's checks array and
 * permissionList are indexed by the same position. A click flips the check, writes it back as
 * mustCheck 1 or 0 and redraws the adapter.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.model.UserPermission;

/**
 * 权限项点击
 */
class SelfCircleSettingItemClickListener implements AdapterView.OnItemClickListener
{
    final SelfCircleSettingFragment selfCircleSettingFragment;

    SelfCircleSettingItemClickListener(SelfCircleSettingFragment selfCircleSettingFragment)
    {
        this.selfCircleSettingFragment = selfCircleSettingFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        UserPermission userPermission = selfCircleSettingFragment.permissionList.get(position);
        // Rows with selectFlag 1 are locked and clicks change nothing. For example, a row with
        // selectFlag 0 and check false becomes check true with mustCheck 1.
        if (userPermission.getSelectFlag() != 1)
        {
            selfCircleSettingFragment.checks[position] = !selfCircleSettingFragment.checks[position];
            userPermission.setMustCheck(selfCircleSettingFragment.checks[position] ? 1 : 0);
            selfCircleSettingFragment.adapter.notifyDataSetChanged();
        }
    }
}
