/*
 * Screen for creating a member group: the user types a name and picks members from an expandable
 * list of existing groups, then confirms with the right-hand button. setData must supply the
 * groups before initData builds the adapter. The selection listener receives this fragment, and
 * members is what gets sent with the name.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.EditText;
import android.widget.ExpandableListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.MemberExpandableAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CreateMemberGroupFragment extends BaseFragment {

	@ViewInject(id = R.id.exLv)
	ExpandableListView exLv;
	@ViewInject(id = R.id.addGroup)
	EditText inputName;

	List<Member> members;
	List<MemberGroup> data;

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.air_add_group);
	}

	@Override
	public int getResId() {
		return R.layout.air_add_group_fragment;
	}

	@Override
	public String getRightText() {
		return BaseApp.getStringRes(R.string.air_add_group_ok);
	}

	@Override
	protected void initData() {
		// The adapter also receives the list view itself.
		MemberExpandableAdapter adapter = new MemberExpandableAdapter(
				getActivity(), data,exLv);
		exLv.setAdapter(adapter);
		adapter.setSelectionListener(new CheckedMemberCollector(this));
	}

	@Override
	public void onRightClick() {
		// A blank name shows a toast and sends nothing. Otherwise the name and the current members
		// list are sent to createMemberGroup.
		String nameStr = inputName.getText().toString();
		if (StringUtils.isBlank(nameStr)) {
			ToastUtils.showToast(BaseApp
					.getStringRes(R.string.air_add_group_not_null));
		} else {
			AirhealthRequests.createMemberGroup(this, nameStr, members, new CreateMemberGroupCallback(this));
		}
	}

	/**
	 * Returns this so the group data can be set in a chain when the fragment is created.
	 */
	public CreateMemberGroupFragment setData(List<MemberGroup> data) {
		this.data = data;
		return this;
	}

}
