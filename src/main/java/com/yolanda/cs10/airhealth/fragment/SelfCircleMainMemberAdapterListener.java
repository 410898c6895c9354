/*
 * Delete listener handed to the member list adapter. When a member is deleted, it reaches the
 * circle main fragment through the members callback that created it and asks mCircleHelper to
 * refresh.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.MemberDeleteListener;

class SelfCircleMainMemberAdapterListener implements MemberDeleteListener
{
    final SelfCircleMainMembersCallback membersCallback;

    SelfCircleMainMemberAdapterListener(SelfCircleMainMembersCallback selfCircleMainMembersCallback)
    {
        this.membersCallback = selfCircleMainMembersCallback;
    }

    @Override
    public void onMemberDeleted()
    {
        membersCallback.selfCircleMainFragment.mCircleHelper.notifyData();
    }
}
