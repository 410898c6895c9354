package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share client (the real SDK is not served by any registry here);
 * made by WeiboShareSDK.
 */
public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    boolean checkEnvironment(boolean showDialog);

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    boolean registerApp();

    boolean sendRequest(BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
