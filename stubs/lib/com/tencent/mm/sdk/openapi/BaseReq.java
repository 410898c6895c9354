package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request base (the real SDK is not served by any registry here).
 */
public abstract class BaseReq {

    public String transaction;
}
