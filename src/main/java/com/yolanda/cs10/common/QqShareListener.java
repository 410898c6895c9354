package com.yolanda.cs10.common;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

/**
 * Shows one toast per QQ share outcome: a(d) for failure, a(Object) for completion and b() for
 * cancel.
 */
class QqShareListener implements b_2 {
    final ShareHelper owner;

    QqShareListener(ShareHelper shareHelpers) {
        super();
        this.owner = shareHelpers;
    }

    @Override
    public void a(d error) {
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_failed));
    }

    @Override
    public void a(Object response) {
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_completed));
    }

    @Override
    public void b() {
        ToastUtils.showToast(owner.context.getResources().getString(R.string.report_share_share_canceled));
    }
}
