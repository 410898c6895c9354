/*
 * Turns QQ SDK share results into toasts, reading the localized strings through the owning
 * ShareHelper's context. ShareHelper.shareToQq creates one per share request.
 */
package com.yolanda.cs10.common;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

/**
 * Shows one toast per QQ share outcome: onError for failure, onComplete for completion and
 * onCancel for cancel.
 */
class QqShareListener implements IUiListener {
    /**
     * Only the owner's context is read here, so the helper's context must stay usable for as long
     * as QQ may call back.
     */
    final ShareHelper owner;

    QqShareListener(ShareHelper shareHelpers) {
        super();
        this.owner = shareHelpers;
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_failed));
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_completed));
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_canceled));
    }
}
