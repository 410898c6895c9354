/*
 * Dialog page for LoginActivity that uses a system message's content as its custom title and
 * reports itself as confirm-only.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.SystemMsg;

class SystemMsgDialog extends DialogPage {
    SystemMsgDialog(LoginActivity activity, SystemMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    LoginActivity activity;

    SystemMsg msg;

    @Override
    public boolean isConfirmOnly() {
        return true;
    }

    @Override
    public String getCustomTitle() {
        return msg.getContent();
    }
}
