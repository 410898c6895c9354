/*
 * Receives the Weibo SSO authorization result started in ShareHelper.shareToWeibo. Only completion
 * gives feedback, a completed toast; cancel and errors are ignored.
 */
package com.yolanda.cs10.common;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

class WeiboAuthCallback implements WeiboAuthListener {
    final ShareHelper owner;

    WeiboAuthCallback(ShareHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        //用户取消授权
    }

    @Override
    public void onComplete(Bundle bundle) {
        Oauth2AccessToken.parseAccessToken(bundle);
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_completed));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        //授权异常
    }
}
