package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's answer handler (the real SDK is not served by any registry here).
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
