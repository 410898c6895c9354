/*
 * Receives the circle's member list and stores it on the fragment, where
 * SelfCircleMainMemberClickListener looks up rows by position. It then binds a new
 * CircleMemberAdapter to memberLv, with a delete listener that refreshes the circle helper.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.CircleMemberAdapter;
import com.yolanda.cs10.common.SimpleCallback;

import java.util.HashMap;
import java.util.List;

/**
 * 成员回调
 */
class SelfCircleMainMembersCallback extends SimpleCallback<List<HashMap>>
{
    final SelfCircleMainFragment selfCircleMainFragment;

    SelfCircleMainMembersCallback(SelfCircleMainFragment selfCircleMainFragment)
    {
        this.selfCircleMainFragment = selfCircleMainFragment;
    }

    @Override
    public void onSuccess(List<HashMap> hashMapList)
    {
        // The list is stored before the adapter is built, so the adapter and the click listener
        // work on the same list.
        selfCircleMainFragment.hashMapList = hashMapList;
        selfCircleMainFragment.memberLv.setNeedAtMost();
        selfCircleMainFragment.memberLv.setAdapter(new CircleMemberAdapter(selfCircleMainFragment.getActivity(), selfCircleMainFragment.mCircleHelper.getCircle(),
                selfCircleMainFragment.hashMapList).setOnMemberDeleteListener(new SelfCircleMainMemberAdapterListener(this)));
    }
}
