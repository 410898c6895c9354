package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's "install Weibo?" listener (the real SDK is not served by any
 * registry here): onCancel when the user declines to install the Weibo app.
 */
public interface IWeiboDownloadListener {

    void onCancel();
}
