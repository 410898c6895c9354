/*
 * Callback for the message-list request that passes each returned message to SystemMsgService to
 * save or update it. A null or empty list saves nothing.
 */
package com.yolanda.cs10.common.activity;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;

import java.util.List;

class SaveSystemMsgCallback extends SimpleCallback<List<SystemMsg>> {
    final CircleDataLoader loader;

    SaveSystemMsgCallback(CircleDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(List<SystemMsg> systemMsgs) {
        if (systemMsgs != null && systemMsgs.size() > 0) {
            for (SystemMsg systemMsg : systemMsgs) {
                SystemMsgService.saveOrUpdateMsg(systemMsg);
            }
        }
    }
}
