package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's answer (the real SDK is not served by any registry here).
 */
public class BaseResponse {

    public int errCode;
    public String errMsg;
    public String transaction;
}
