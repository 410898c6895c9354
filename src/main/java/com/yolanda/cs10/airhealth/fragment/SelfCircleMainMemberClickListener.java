/*
 * Opens a profile when a member row is clicked, using the member map at the same position in the
 * fragment's hashMapList. A role_type of 1 opens the expert detail by user id. Any other role
 * opens the user detail with the user id and the circle id mId.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.HashMap;

/**
 * 成员点击
 */
class SelfCircleMainMemberClickListener implements AdapterView.OnItemClickListener
{
    final SelfCircleMainFragment selfCircleMainFragment;

    SelfCircleMainMemberClickListener(SelfCircleMainFragment selfCircleMainFragment)
    {
        this.selfCircleMainFragment = selfCircleMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        HashMap item = selfCircleMainFragment.hashMapList.get(position);
        // Each map must hold role_type as an Integer and user_id as a Long; a missing role_type
        // throws on unboxing.
        int roleType = (Integer) item.get("role_type");
        if (roleType == 1)
        {
            AirhealthRequests.loadExpertDetailById(selfCircleMainFragment, Long.valueOf((Long) item.get("user_id")));
        } else
        {
            AirhealthRequests.openUserDetail(selfCircleMainFragment, (Long) item.get("user_id"), selfCircleMainFragment.mId);
        }
    }
}
