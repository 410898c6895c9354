/*
 * Supplies a fixed title and fixed notification texts for incoming chat messages, ignoring the
 * message and the counts passed in.
 */
package com.yolanda.cs10.util;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

final class MessageNotifyHandler implements OnMessageNotifyListener {
    @Override
    /**
     * 设置手机状态栏通知提示
     */
    public int onSetSmallIcon(EMMessage paramAnonymousEMMessage) {
        return 0;
    }

    /**
     * The same text is used whether one message or several arrived.
     */
    @Override
    public String onLatestMessageNotify(EMMessage paramAnonymousEMMessage, int paramAnonymousInt1, int paramAnonymousInt2) {
        return "小宝给您来信了！";
    }

    @Override
    public String onNewMessageNotify(EMMessage paramAnonymousEMMessage) {
        return "小宝给您来信了！";
    }

    @Override
    public String onSetNotificationTitle(EMMessage paramAnonymousEMMessage) {
        return "云康宝";
    }
}
