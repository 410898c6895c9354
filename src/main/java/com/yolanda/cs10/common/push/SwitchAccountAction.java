/*
 * Dialog page offering to switch to another QQ-bound account; it holds the message and the two
 * account names split out by PushManager.handleAccountSwitch. Showing the page saves status 2 on
 * the message. isCancelable saves 2 again, then calls UserApi.signInWithQq with the content and
 * both names, and returns true.
 */
package com.yolanda.cs10.common.push;

import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DataAccess;

final class SwitchAccountAction extends DialogPage {
        final SystemMsg msg;
        final BaseActivity activity;
        final String content;
        final String currentAccount;
        final String newAccount;

        SwitchAccountAction(SystemMsg msg, BaseActivity activity, String content, String currentAccount, String newAccount) {
                super();
                this.msg = msg;
                this.activity = activity;
                this.content = content;
                this.currentAccount = currentAccount;
                this.newAccount = newAccount;
        }

        @Override
        public String[] getItems() {
                // Cancel comes first, then switch. BottomDialog tags each button with its position
                // in this array.
                return new String[]{"取消", "切换"};
        }

        @Override
        public boolean isCancelable() {
                msg.setStatus(2);
                DataAccess.update2(msg);
                UserApi.signInWithQq(activity, content, currentAccount, newAccount);
                return true;
        }

        @Override
        public void onShow() {
                msg.setStatus(2);
                DataAccess.update2(msg);
                super.onShow();
        }

        @Override
        public String getDefaultTitle() {
                return "切换用户";
        }

        @Override
        public String getCustomTitle() {
                return "当前账号已绑定其他QQ账号，是否需要切换账号?";
        }

}
