/*
 * Wraps the EMChat SDK for the app. init2 sets up the SDK with the application instance and
 * installs the notification click and text handlers. sendImage, sendText and sendVoice each build
 * one outgoing message for a receipt id and pass it to EMChatManager with a callback for that
 * message type. login2 and logout2 manage the session with credentials from AppPreferences. A
 * failed login makes LoginCallback schedule CreateAccountTask, which registers the stored account
 * and calls login2 again.
 */
package com.yolanda.cs10.util;

import android.widget.BaseAdapter;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.yolanda.cs10.base.BaseApp;

import java.io.File;

/**
 * 聊天工具类
 */
public class ChatHelper {

    /**
     * 初始化
     */
    public static void init2() {
        EMChat.getInstance().init(BaseApp.getInstance());
        EMChat.getInstance().setDebugMode(false); // 暂不打印Log
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // A click on a chat notification goes to NotificationClickHandler, which records the
        // message and returns an Intent for LoginActivity.
        options.setOnNotificationClickListener(new NotificationClickHandler());
        // MessageNotifyHandler supplies a fixed notification title and fixed texts instead of the
        // message content.
        options.setNotifyText(new MessageNotifyHandler());
    }


    /**
     * 发送图片消息
     */
    public static void sendImage(EMConversation conversation, String receipt,
                                 File file, BaseAdapter adapter) {
        final EMMessage message = EMMessage
                .createSendMessage(Type.IMAGE);
        // The receipt is the account id the message is addressed to.
        message.setReceipt(receipt);

        ImageMessageBody body = new ImageMessageBody(file);
        message.addBody(body);

        // The message is added to the conversation before the asynchronous send starts.
        // ImageSendCallback then calls notifyDataSetChanged on the adapter whether the send
        // succeeds or fails.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(adapter));
    }

    /**
     * 发送文本消息
     */
    public static void sendText(String receipt, String content) {
        EMMessage message = EMMessage
                .createSendMessage(EMMessage.Type.TXT);
        message.setReceipt(receipt);
        TextMessageBody body = new TextMessageBody(content);

        message.addBody(body);

        // Unlike sendImage, the message is not added to a conversation here. TextSendCallback only
        // toasts the error text on failure.
        EMChatManager.getInstance().sendMessage(message, new TextSendCallback());
    }


    /**
     * 发送语音
     */
    public static void sendVoice(String voiceFilePath, String fileName,
                                 String length, String receipt, boolean isResend) {
        // A missing voice file ends the call quietly: no message is sent and no callback fires.
        if (!(new File(voiceFilePath).exists())) {
            return;
        }
        try {
            final EMMessage message = EMMessage
                    .createSendMessage(Type.VOICE);
            message.setReceipt(receipt);
            // length is the voice length as text. A non-numeric value throws
            // NumberFormatException, which the catch below prints, and nothing is sent.
            int len = Integer.parseInt(length);
            VoiceMessageBody body = new VoiceMessageBody(
                    new File(voiceFilePath), len);
            message.addBody(body);
            EMChatManager.getInstance().sendMessage(message, new VoiceSendCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录环信
     */
    public static void login2() {
        // An empty stored username skips the login entirely. LoginCallback handles both outcomes
        // of the attempt.
        if (!AppPreferences.getChatUsername().equals("")) {
            EMChatManager.getInstance().login(AppPreferences.getChatUsername(),
                    AppPreferences.getChatPassword(), new LoginCallback());
        }
    }

    /**
     * 登出环信
     */
    public static void logout2() {
        try {
            // This only runs after AppPreferences has recorded a successful login. The
            // conversation with the account id admin is deleted before logging out. Every call
            // sits inside the try and the catch is empty, so logout2 never throws.
            if (AppPreferences.isChatLoggedIn()) {
                EMChatManager.getInstance().deleteConversation("admin");
                EMChatManager.getInstance().logout();
            }
        } catch (Exception e) {
        }
    }
}
