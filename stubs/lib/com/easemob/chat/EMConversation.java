package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's conversation (the real SDK is not served by any registry): the
 * messages exchanged with one user, oldest first, and the count of received messages not yet
 * seen. The chat manager keeps it in a file under the app's files folder.
 */
public class EMConversation {

    final String userName;
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    /** Adds a message once; a message already held (same id) is not added again. */
    public void addMessage(EMMessage message) {
        synchronized (this) {
            for (EMMessage m : messages) {
                if (m == message || m.msgId.equals(message.msgId)) {
                    return;
                }
            }
            messages.add(message);
        }
        EMChatManager.getInstance().save();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                count++;
            }
        }
        return count;
    }

    /** Marks every received message of this conversation as seen. */
    public void resetUnsetMsgCount() {
        synchronized (this) {
            for (EMMessage m : messages) {
                m.unread = false;
            }
        }
        EMChatManager.getInstance().save();
    }

    synchronized EMMessage findMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }
}
