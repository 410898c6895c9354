package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's error (the real SDK is not served by any registry here).
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
