/*
 * Filters the remind-member list by a search term. A blank term restores the full mMgData list and
 * shows a toast; otherwise the groups matching by name are shown.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.service.food.view.share.FoodSearchView.OnSearchCallBack;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class MemberSearchListener2 implements OnSearchCallBack {
	final RemindMemberFragment remindFragment;

	MemberSearchListener2(RemindMemberFragment remindMemberFragment) {
		remindFragment = remindMemberFragment;
	}

	@Override
	public void onSearch(String strSearch) {
		if (StringUtils.isBlank(strSearch)) {
			remindFragment.setAdapter(remindFragment.mMgData);
			ToastUtils.showToast("搜索栏还是空的");
		} else {
			// With no member data there is nothing to filter, so only a toast is shown.
			if (AirhealthRequests.isEmpty(remindFragment.mMgData)) {
				ToastUtils.showToast("不存在会员");
			} else {
				List<MemberGroup> searchMgData = AirhealthRequests.filterGroupsByName(remindFragment.mMgData, strSearch);
				// When nothing matches, the adapter keeps the list it last showed, with no toast.
				if (!AirhealthRequests.isEmpty(searchMgData)) {
					remindFragment.setAdapter(searchMgData);
				}
			}
		}
	}
}
