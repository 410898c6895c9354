/*
 * Parses member groups from the remind-member response. If any exist, it opens the remind-member
 * screen with them and with the members already chosen for the topic being published. With no
 * groups, exist_flag picks the toast: -1 and -2 each show their own message, and any other value
 * shows nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicParser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class RemindMemberCallback extends SimpleCallback<JSONObject> {
	final PublishedTopicFragment publishFragment;

	RemindMemberCallback(PublishedTopicFragment publishedTopicFragment) {
		publishFragment = publishedTopicFragment;
	}

	@Override
	public void onSuccess(JSONObject jObject) {
		List<MemberGroup> mData = TopicParser.parseMemberGroups(jObject);
		if (!AirhealthRequests.isEmpty(mData)) {
			publishFragment.turnTo(new RemindMemberFragment().setData(mData, publishFragment.mRemindMember));
		} else {
			if (jObject.getIntValue("exist_flag") == -1) {
				ToastUtils.showToast(R.string.air_health_push_remind_user_not_friend_or_remote_family);
			} else if (jObject.getIntValue("exist_flag") == -2) {
				ToastUtils.showToast(R.string.air_health_push_remind_user_do_not_open_look_topic_permission);
			}
		}
	}
}
