package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's web page content (the real SDK is not served by any registry here).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
