package com.easemob.chat;

/**
 * Stand-in for the chat SDK's message body base type (the real SDK is not served by any registry).
 * toString() gives the text shown for the message (used in logs and notices).
 */
public abstract class MessageBody {
}
