/*
 * Dialog page, titled with the message content, that asks whether to open the plan fragment a
 * pushed message points to. Showing it saves status 2 over the 1 written by handlePlanMessage.
 * isCancelable saves 2 again, has the current fragment turnTo the target, and returns true.
 */
package com.yolanda.cs10.common.push;

import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.DataAccess;

final class SwitchPlanFragmentAction extends DialogPage {
        final SystemMsg msg;
        final BaseFragment currentFragment;
        final BaseFragment targetFragment;

        SwitchPlanFragmentAction(SystemMsg msg, BaseFragment currentFragment, BaseFragment targetFragment) {
                super();
                this.msg = msg;
                this.currentFragment = currentFragment;
                this.targetFragment = targetFragment;
        }

        @Override
        public boolean isCancelable() {
                msg.setStatus(2);
                DataAccess.update2(msg);
                currentFragment.turnTo(targetFragment);
                return true;
        }

        @Override
        public void onShow() {
                msg.setStatus(2);
                DataAccess.update2(msg);
        }

        @Override
        public String getCustomTitle() {
                return msg.getContent();
        }

}
