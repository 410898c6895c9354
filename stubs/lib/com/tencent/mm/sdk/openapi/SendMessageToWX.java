package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's share request (the real SDK is not served by any registry here).
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
