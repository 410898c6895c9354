/*
 * Handles the member-list reply for a circle item click. An empty list shows the no-members toast;
 * otherwise the member page opens with the groups.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class MemberListCallback extends SimpleCallback<List<MemberGroup>> {

    final AirHealthCircleItemClickListener owner;

    MemberListCallback(AirHealthCircleItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onSuccess(List<MemberGroup> list) {
        if (AirhealthRequests.isEmpty(list)) {
            ToastUtils.showToast(BaseApp.getStringRes(R.string.air_member_no_user));
        } else {
            // Navigation uses the fragment held by the click listener that created this callback.
            owner.circleFragment.turnTo(new MemberMainFragment().setData(list));
        }
    }
}
