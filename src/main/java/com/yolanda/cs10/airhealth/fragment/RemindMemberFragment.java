/*
 * Lets the user pick members to remind for a topic. setData supplies member groups and the already
 * chosen members before the fragment is shown. initData builds an expandable list with every group
 * expanded and wires a search callback. The right button passes casualData back to
 * PublishedTopicFragment with needChanged set, then returns.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.ExpandableListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.MemberExpandableAdapter2;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 圈子选择提醒成员界面
 *
 */
public class RemindMemberFragment extends BaseFragment {

	/**
	 * This list is handed to PublishedTopicFragment on confirm.
	 */
	List<Member> casualData = new ArrayList<Member>();
	private List<Member> mRemindMbData;

	//视图控件声明
	@ViewInject(id = R.id.userSearch)
	private FoodSearchView mSearch;
	@ViewInject(id = R.id.exUserLv)
	private ExpandableListView mElv;
	
	private MemberExpandableAdapter2 mAdapter;
	
	List<MemberGroup> mMgData;

	// 设置适配器
	final void setAdapter(List<MemberGroup> mgData) {
		//在接收到提醒列表中更新是否选中
		if (!AirhealthRequests.isEmpty(mRemindMbData)) {
			// Calls hasMember on every group for every previously chosen member; for example, 3
			// members and 4 groups make 12 calls.
			for (Member mb : mRemindMbData) {
				for (MemberGroup mg : mgData) {
					mg.hasMember(mb);
				}
			}
		}
		
		mAdapter = new MemberExpandableAdapter2(getActivity(), mgData, mElv);
		mElv.setAdapter(mAdapter);
		
		mAdapter.setListener(new MemberGroupFilterListener(this));
		// Every group is expanded so all members are visible without tapping headers.
		for(int i=0;i<mAdapter.getGroupCount();i++){
			mElv.expandGroup(i);
		}
	}

	@Override
	public String getCaption() {
		return BaseApp.getResString(R.string.air_health_push_remind_user);
	}

	@Override
	public int getResId() {
		return R.layout.air_remind_member_fragment;
	}

	@Override
	public String getRightText() {
		return BaseApp.getResString(R.string.air_health_remind_ok);
	}

	@Override
	protected void initData() {


		//设置提醒队列
		setAdapter(mMgData);
		//添加搜索回调
		mSearch.setSearchCallBack(new MemberSearchListener2(this));


	}

	@Override
	public void onRightClick() {
		// Only a PublishedTopicFragment receives the selection; any other previous fragment is
		// simply returned to.
		if (lastFragment instanceof PublishedTopicFragment) {

			((PublishedTopicFragment) lastFragment).setChooseMembers(casualData, true);
		}
		goBack();
	}

	/**
	 * 传递接收的数据
	 *
	 * @param mgs  接收成员分组列表
	 * @param mbs  接收要提醒的成员列表
	 * @return
	 */
	public RemindMemberFragment setData(List<MemberGroup> mgs, List<Member> mbs) {
		// Must be called before initData, which passes mMgData straight to setAdapter.
		this.mMgData=mgs;
		this.mRemindMbData=mbs;
		return this;
	}
}
