/*
 * Turns a circle's settings response into the fragment's circle model, then opens the circle
 * settings screen in detail-editing mode. It copies premise_content into circle.addRequest and
 * rebuilds circle.permissions from the user_purview array. That list and the circle are then
 * handed to SelfCircleSettingFragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.ArrayList;

class CircleDetailCallback2 extends SimpleCallback<JSONObject> {
	final SelfCircleDetailFragment circleDetailFragment;

	CircleDetailCallback2(SelfCircleDetailFragment selfCircleDetailFragment) {
		circleDetailFragment = selfCircleDetailFragment;
	}

	@Override
	public void onSuccess(JSONObject result) {
		circleDetailFragment.circle.addRequest = result.getString("premise_content");
		JSONArray purviews = result.getJSONArray("user_purview");
		// Each call builds a new list sized to the array, so permissions from an earlier open
		// never pile up.
		circleDetailFragment.circle.permissions = new ArrayList<UserPermission>(purviews.size());
		for (int i = 0; i < purviews.size(); i++) {
			UserPermission temp = new UserPermission();
			JSONObject each = purviews.getJSONObject(i);
			temp.flag = each.getString("flag");
			temp.mustCheck = each.getInteger("value");
			temp.permissionString = each.getString("name");
			// getIntValue yields 0 when select_flag is absent, which leaves the permission
			// optional.
			temp.setSelectFlag(each.getIntValue("select_flag"));
			// A select_flag of 1 marks a required permission, and its label gets the (必选) suffix,
			// so a name X is shown as X(必选).
			if (temp.getSelectFlag() == 1) {
				temp.setPermissionString(temp.getPermissionString() + "(必选)");
			}
			circleDetailFragment.circle.permissions.add(temp);
		}
		circleDetailFragment.turnTo(new SelfCircleSettingFragment().setPermissionList(circleDetailFragment.circle.getPermissions(), circleDetailFragment.circle)
				.setIsCircleDetailSetting(true));
	}
}
