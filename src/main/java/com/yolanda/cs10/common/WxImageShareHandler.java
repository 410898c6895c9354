/*
 * Turns a WeChat image-share response into a single toast. ShareHelper.shareImageToWeChat hands it
 * to handleIntent.
 */
package com.yolanda.cs10.common;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

class WxImageShareHandler implements IWXAPIEventHandler {
    final ShareHelper owner;

    WxImageShareHandler(ShareHelper owner) {
        super();
        this.owner = owner;
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failure is the default, so every code other than OK and user-cancel shows the failed
        // message.
        int result = R.string.report_share_share_failed;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.report_share_share_completed;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.report_share_share_canceled;
                break;
        }
        ToastUtils.showToast(result);
    }
}
