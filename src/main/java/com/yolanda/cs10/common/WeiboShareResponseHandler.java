/*
 * Maps Weibo share response codes to toasts. ShareHelper attaches it only when shareToWeibo
 * receives a non-null saved state.
 */
package com.yolanda.cs10.common;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

class WeiboShareResponseHandler implements IWeiboHandler.Response {
    final ShareHelper owner;

    WeiboShareResponseHandler(ShareHelper owner) {
        super();
        this.owner = owner;
    }

    // 接收微博客户端的分享结果。
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes other than OK, cancel and fail produce no toast.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                ToastUtils.showToast(R.string.report_share_share_completed);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                ToastUtils.showToast(R.string.report_share_share_canceled);
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                // The failure toast appends the SDK's error message to a fixed prefix.
                ToastUtils.showToast("2131558942" + baseResp.errMsg);
                break;
        }
    }
}
