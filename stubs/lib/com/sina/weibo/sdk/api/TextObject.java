package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text content (the real SDK is not served by any registry here).
 */
public class TextObject {

    public String text;
}
