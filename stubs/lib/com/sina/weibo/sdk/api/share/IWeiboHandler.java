package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's answer handlers (the real SDK is not served by any registry here).
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
