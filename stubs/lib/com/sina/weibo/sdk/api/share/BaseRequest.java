package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's request base (the real SDK is not served by any registry here).
 */
public abstract class BaseRequest {

    public String transaction;
}
