/*
 * Turns a click on a chat notification into an Intent. For a one-to-one chat it upserts the single
 * stored SystemMsg with type chat and code unread_feedback, using the message body and the current
 * time, and returns an Intent that opens LoginActivity. For any other chat type it only logs and
 * returns an empty Intent.
 */
package com.yolanda.cs10.util;

import android.content.Intent;
import android.util.Log;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.user.activity.LoginActivity;

final class NotificationClickHandler implements OnNotificationClickListener {
    @Override
    /**
     * 当通知栏点击时触发
     */
    public Intent onNotificationClick(EMMessage paramAnonymousEMMessage) {
        User user = CurrentUser.getLoginUser();
        Intent intent = new Intent();
        if (paramAnonymousEMMessage.getChatType() == EMMessage.ChatType.Chat) {
            // One record per type and code is kept, so an existing record is overwritten instead
            // of a new one being added.
            SystemMsg systemMsg = SystemMsgService.getMsgByTypeAndCode(
                    "chat",
                    "unread_feedback");
            if (systemMsg == null) {
                systemMsg = new SystemMsg();
                systemMsg.setType("chat");
                systemMsg.setCode("unread_feedback");
                // When nobody is logged in, the record gets user id 0.
                if (user == null) {
                    systemMsg.setUserId(0L);
                } else {
                    systemMsg.setUserId(user.getServerId());
                }
                systemMsg.setContent(paramAnonymousEMMessage.getBody().toString());
                // nowTruncated drops the milliseconds from the stored time.
                systemMsg.setDate(DateUtils.nowTruncated());
                SystemMsgService.saveMsg(systemMsg);
            } else {
                systemMsg.setContent(paramAnonymousEMMessage.getBody().toString());
                systemMsg.setDate(DateUtils.nowTruncated());
                DataAccess.update2(systemMsg);
            }
            Log.d("chat", "收到单聊消息 from:" + paramAnonymousEMMessage.getFrom()
                    + " msg:" + paramAnonymousEMMessage.getBody().toString());
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP
            // removes any activities above an existing LoginActivity.
            intent = new Intent(BaseApp.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Log.d("chat", "收到群聊事件");
        }
        return intent;
    }
}
