/*
 * Opens the screen for a system message once its details arrive. The message is saved first, then
 * the target depends on the stored cur_role_type and on noticeType. On failure the message is
 * marked viewed and finished and saved, and the fragment reloads through initBackData.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.CircleParser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.user.fragment.RemoteFamilyOrFriendInfoFragment;
import com.yolanda.cs10.util.AppPreferences;

class MessageJumpCallback extends SimpleCallback<JSONObject> {
	final NewSystemMessageFragment msgFragment;
	final SystemMsg systemMsg;
	
	MessageJumpCallback(NewSystemMessageFragment newSystemMessageFragment, SystemMsg systemMsg) {
		msgFragment = newSystemMessageFragment;
		this.systemMsg = systemMsg;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		SystemMsgService.saveOrUpdateMsg(systemMsg);
		// Roles other than 2 route by noticeType. Type 1 opens the friend info screen and 2 the
		// circle detail. Types 3 and 6 open the friend screen for a USER_REQUEST_ADD operate type
		// and SelfDetailFragment for any other. Type 4 opens the topic, and 5 or unknown types do
		// nothing.
		if (AppPreferences.getInt("cur_role_type") != 2) {
			switch (systemMsg.noticeType) {
			case 1:
				msgFragment.turnTo(new RemoteFamilyOrFriendInfoFragment().setSystemFriendAcceptOrRefuse(true, systemMsg, result));
				break;
			case 2:
				msgFragment.turnTo(new SelfCircleDetailFragment().setSysMsgRefuseOrAccept(true, systemMsg, CircleParser.parseCircleSummary(result)));
				break;
			case 3:
				if (systemMsg.getOperateType().equals(NewSystemMessageFragment.USER_REQUEST_ADD)) {
					msgFragment.turnTo(new RemoteFamilyOrFriendInfoFragment().setSystemFriendAcceptOrRefuse(true, systemMsg, result));
				} else {
					msgFragment.turnTo(new SelfDetailFragment().setSysMsgRefuseOrAccept(true, systemMsg, CircleParser.parseCircleSummary(result)));
				}
				break;
			case 4:
				msgFragment.initTopicDetail(systemMsg);
				break;
			case 5:
				break;
			case 6:
				if (systemMsg.getOperateType().equals(NewSystemMessageFragment.USER_REQUEST_ADD)) {
					msgFragment.turnTo(new RemoteFamilyOrFriendInfoFragment().setSystemFriendAcceptOrRefuse(true, systemMsg, result));
				} else {
					msgFragment.turnTo(new SelfDetailFragment().setSysMsgRefuseOrAccept(true, systemMsg, CircleParser.parseCircleSummary(result)));
				}
				break;
			default:
				break;
			}
		} else {
			// For role 2, every notice type except topics (4) opens SystemMessageFriendInfo with
			// the raw JSON; topics do nothing.
			if (systemMsg.noticeType != 4) {
				msgFragment.turnTo(new SystemMessageFriendInfo().setUserJson(result, systemMsg));
			}
		}
	}
	
	@Override
	public void onFailure(Object... params) {
		systemMsg.setViewFlag(1);
		systemMsg.setFinishOperateFlag(1);
		SystemMsgService.saveOrUpdateMsg(systemMsg);
		msgFragment.initBackData();

	}
}
