package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared message (the real SDK is not served by any registry here).
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
