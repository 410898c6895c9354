/*
 * Shows member groups in an expandable list with every group expanded, for inviting friends to a
 * circle, and sends the invite when the button is pressed. setInviteData must run before initData,
 * because initData builds the adapter from mainData. The circle it stores is sent along with the
 * invite.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;
import android.widget.ExpandableListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.MemberListAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class InviteFriendFragment extends BaseFragment {

    @ViewInject(id = R.id.inviteEl)
    ExpandableListView inviteEl;

    /**
     * The click attribute binds the button to onInviteFriendClick by method name, so renaming that
     * method breaks the binding.
     */
    @ViewInject(click = "onInviteFriendClick", id = R.id.inviteBtn)
    Button btn;

    List<MemberGroup> mainData;
    List<Member> members;

    MemberListAdapter adapter;

    Circle circle;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.invite_friend);
    }

    @Override
    public int getResId() {
        return R.layout.air_invite_friend_fragment;
    }

    private void setAdapter(List<MemberGroup> data) {
        adapter = new MemberListAdapter(getActivity(), data, inviteEl);
        inviteEl.setAdapter(adapter);
        // Row actions from the adapter go to InviteMemberGroupsCallback, which is handed this
        // fragment.
        adapter.setListener(new InviteMemberGroupsCallback(this));
        // Expands every group the adapter reports, so all members are visible without tapping a
        // group header.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            inviteEl.expandGroup(i);
        }
    }

    @Override
    protected void initData() {
        setAdapter(mainData);
    }

    public void onInviteFriendClick() {
        // With no members to invite it only shows a prompt and sends no request.
        if (AirhealthRequests.isEmpty(members)) {
            ToastUtils.showToast("请选择需要邀请的好友");
        } else {
            AirhealthRequests.inviteMembers(this, members, circle);
        }
    }

    /**
     * Returns this so the data can be set in a chain when the fragment is created.
     */
    public InviteFriendFragment setInviteData(List<MemberGroup> group, Circle cir) {
        mainData = group;
        circle = cir;
        return this;
    }
}
