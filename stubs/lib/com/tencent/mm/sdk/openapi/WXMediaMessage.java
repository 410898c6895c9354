package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's shared message (the real SDK is not served by any registry here).
 */
public class WXMediaMessage {

    /** What a message carries (an image, a web page). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
