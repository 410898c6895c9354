package com.easemob.chat;

import java.util.UUID;

/**
 * Stand-in for the chat SDK's message (the real SDK is not served by any registry). Written from
 * this app's callers: a message has a type, a direction, a send/download status, its peers, an id,
 * a time and one body. Only one-to-one chat exists in this stand-in.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public Direct direct;
    public Status status = Status.CREATE;
    /** True once the receiver has been told that this message was read. */
    public boolean isAcked;

    Type type;
    MessageBody body;
    String from;
    String to;
    String msgId;
    long msgTime;
    boolean listened;
    boolean unread;
    /** Content of a received file that could not be written yet (base64), kept for a refetch. */
    String pendingData;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = UUID.randomUUID().toString();
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** Sets the receiver of a message to send. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public boolean isListened() {
        return listened;
    }

    /** The other side of the conversation this message belongs to. */
    String peer() {
        return direct == Direct.SEND ? to : from;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
