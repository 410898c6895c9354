package com.easemob.chat;

/**
 * Stand-in for the chat SDK's text body (the real SDK is not served by any registry).
 */
public class TextMessageBody extends MessageBody {

    final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
