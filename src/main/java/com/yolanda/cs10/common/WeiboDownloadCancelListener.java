/*
 * Shows a short toast on the owning activity when the user cancels downloading the Weibo client.
 * ShareHelper registers it only when the client is not installed.
 */
package com.yolanda.cs10.common;

import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.yolanda.cs10.R;

class WeiboDownloadCancelListener implements IWeiboDownloadListener {
    final ShareHelper owner;

    WeiboDownloadCancelListener(ShareHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        Toast.makeText(owner.activity, R.string.weibosdk_demo_cancel_download_weibo, Toast.LENGTH_SHORT).show();
    }
}
