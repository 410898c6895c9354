/*
 * Processes a batch of system notices: each notice_list entry becomes a SystemMsg, is saved
 * through SystemMsgService, and is sorted into notices that need a user action or plain notices.
 * The uuids of the plain ones are joined and sent to AirhealthRequests.updateMessageStatus, and
 * both lists then go to the callback. A friend_notice_flag, when sent, is stored in preferences
 * before any notice is read.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

final class SystemNoticeHttp extends Http {

    final SimpleCallback callback;

    SystemNoticeHttp(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Only a present key updates the stored red-dot value, so a response without it keeps the
        // previous one.
        if (response.containsKey("friend_notice_flag")) {
            AppPreferences.putInt2("system_red_dot", response.getIntValue("friend_notice_flag"));
        }
        JSONArray msgArray = response.getJSONArray("notice_list");
        List<SystemMsg> operateMsgList = new ArrayList<SystemMsg>();
        List<SystemMsg> commonNoticeMsgList = new ArrayList<SystemMsg>();
        // Stays null when no plain notice arrives, and that null is what updateMessageStatus
        // receives.
        String messageIdList = null;
        for (int i = 0; i < msgArray.size(); i++) {
            JSONObject systemMsgObj = msgArray.getJSONObject(i);
            SystemMsg systemMsg = new SystemMsg();
            systemMsg.setServerId(systemMsgObj.getLong("id"));
            systemMsg.setName(systemMsgObj.getString("notice_from_name"));
            systemMsg.setRoleType(systemMsgObj
                    .getIntValue("role_type"));
            systemMsg.noticeFromId = systemMsgObj
                    .getLong("notice_from_id");
            systemMsg.viewFlag = systemMsgObj.getIntValue("view_flag");
            // view_flag feeds both viewFlag and the status, so the two start out equal.
            systemMsg.setStatus(systemMsgObj.getIntValue("view_flag"));
            systemMsg.setUuid(systemMsgObj.getString("msg_uuid"));
            systemMsg.operateFlag = systemMsgObj
                    .getIntValue("operate_flag");
            systemMsg.setFinishOperateFlag(systemMsgObj.getIntValue("finish_operate_flag"));
            systemMsg.setContent(systemMsgObj.getString("content"));
            systemMsg.time = systemMsgObj.getString("created_at");
            systemMsg.noticeType = systemMsgObj
                    .getIntValue("notice_type");
            systemMsg.setRelationId(systemMsgObj
                    .getIntValue("relation_id"));
            if (systemMsgObj.containsKey("operate_type")) {
                systemMsg.setOperateType(systemMsgObj
                        .getString("operate_type"));
            }
            systemMsg.setType("common");
            // Every notice is stored before it is sorted, including those that need an action.
            SystemMsgService.saveOrUpdateMsg(systemMsg);
            if (systemMsg.operateFlag == 1) {
                // 这些消息需要点击操作
                operateMsgList.add(systemMsg);
            } else {
                commonNoticeMsgList.add(systemMsg);
                // Builds a comma-separated list with no leading comma: uuids a, b and c give a,
                // then a,b, then a,b,c.
                if (commonNoticeMsgList.size() == 1) {
                    messageIdList = systemMsg.getUuid();
                } else {
                    messageIdList = messageIdList + ","
                            + systemMsg.getUuid();
                }
            }
        }
        // 更新消息的读取状态
        AirhealthRequests.updateMessageStatus(messageIdList);
        // Action notices go first and plain notices second, through the callback's two-argument
        // onError.
        callback.onError(operateMsgList, commonNoticeMsgList);
    }
}
