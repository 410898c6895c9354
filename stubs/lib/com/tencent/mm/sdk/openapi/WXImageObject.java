package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's image content (the real SDK is not served by any registry here).
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
