/*
 * Turns the question_list array of a response into SystemMsg objects tagged as health private
 * messages, saving each through SystemMsgService and passing the full list to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;

import java.util.ArrayList;
import java.util.List;

final class PrivateMsgListRequest extends Http {
    final SimpleCallback callback;

    PrivateMsgListRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        List<SystemMsg> msgArrayList = new ArrayList<SystemMsg>();
        JSONArray array = result.getJSONArray("question_list");
        for (int i = 0; i < array.size(); i++) {
            SystemMsg msg = new SystemMsg();
            JSONObject object = array.getJSONObject(i);
            msg.name = object.getString("message_user_name");
            msg.time = object.getString("created_at");
            msg.setContent(object.getString("private_last"));
            msg.setUserId(object.getLong("message_user_id"));
            // view_flag is stored as the message status, 0 when absent.
            msg.setStatus(object.getIntValue("view_flag"));
            msg.setType("health_private_msg");
            msgArrayList.add(msg);
            // Each message is saved as soon as it is built, so messages before a failing element
            // are already stored if the loop throws.
            SystemMsgService.saveOrUpdateMsg(msg);
        }
        callback.onSuccess(msgArrayList);
    }
}
