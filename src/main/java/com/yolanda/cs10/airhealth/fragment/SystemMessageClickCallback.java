/*
 * After a system message request succeeds, marks the message viewed, saves it and opens a detail
 * page chosen by the user's role type and the message's notice type.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.AppPreferences;

class SystemMessageClickCallback extends SimpleCallback<JSONObject> {
	final SystemMessageListFragment fragment;
	final SystemMsg msg;

	SystemMessageClickCallback(SystemMessageListFragment fragment2, SystemMsg msg) {
        this.fragment = fragment2;
        this.msg = msg;
    }

	@Override
	public void onSuccess(JSONObject object) {
		// The viewed flag is saved before any navigation, so the stored message is marked viewed
		// even when no page opens.
		msg.setViewFlag(1);
		SystemMsgService.saveOrUpdateMsg(msg);
		// Role type 2 opens the friend info page, other roles the circle or expert page
		if (AppPreferences.getInt("cur_role_type") == 2){
		    if (msg.noticeType != 4) {
                fragment.turnTo(new SystemMessageFriendInfo().setUserJson(object, msg));
            }
		}else{
			// Types 2 and 3 open the circle-or-expert page and fall through to type 4's break.
			// Type 4 and unlisted types open nothing, so noticeType 4 leaves the user on the list
			// in both role branches.
			switch (msg.noticeType) {
			case 2:
			case 3:
                fragment.turnTo(new SystemMessageCircleOrExpertInfoFragment().setCircleOrExpert(object,msg, msg.noticeType));
            case 4:
				break;
			}
		}
	}
}
