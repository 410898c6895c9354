/*
 * Receives the user's friend groups for inviting to the current circle. It opens
 * InviteFriendFragment with the groups and the circle from mCircleHelper. When
 * AirhealthRequests.isEmpty reports the list empty, it instead shows a toast asking the user to
 * add friends first.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

/**
 * 邀请回调
 */
class SelfCircleMainInviteCallback extends SimpleCallback<List<MemberGroup>>
{
    final SelfCircleMainFragment selfCircleMainFragment;

    SelfCircleMainInviteCallback(SelfCircleMainFragment selfCircleMainFragment)
    {
        this.selfCircleMainFragment = selfCircleMainFragment;
    }

    @Override
    public void onSuccess(List<MemberGroup> groupList)
    {
        if (!AirhealthRequests.isEmpty(groupList))
        {
            selfCircleMainFragment.turnTo(new InviteFriendFragment().setInviteData(groupList, selfCircleMainFragment.mCircleHelper.getCircle()));
        } else
        {
            ToastUtils.showToast("赶快去添加一些好友吧");
        }
    }
}
