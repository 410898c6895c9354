/*
 * Routes pushed system messages to the screen that should show them. PushReceiver either
 * dispatches a message at once when an activity is visible, or sets pendingShow and brings
 * MainActivity forward. In that second case, the main screen's register call on resume later
 * passes the newest stored message to dispatch through showPending. dispatch picks a handler by
 * message type. Each handler saves a status on the stored message through DataAccess and may open
 * a dialog with a DialogPage action. The three static flags are the only shared state, and they
 * are read and written without synchronization by whatever caller reaches them.
 */
package com.yolanda.cs10.common.push;

import cn.jpush.android.api.JPushInterface;

import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.service.plan.fragment.PlanReportFragment;
import com.yolanda.cs10.service.plan.fragment.PlanTaskInfoFragment;
import com.yolanda.cs10.service.plan.fragment.SelectPlanDataFragment;
import com.yolanda.cs10.service.plan.fragment.WheelPlanFragment;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

public class PushManager {
        /**
         * Set true by PushReceiver, and by register when fromLogin was set. showPending clears it
         * before dispatching, so each request shows at most one message.
         */
        public static boolean pendingShow = false;

        /**
         * Set by a main screen once it can show pushed messages; until then register only resumes
         * the push service.
         */
        public static boolean enabled = false;

        /**
         * Set by LoginActivity when it brings an existing MainActivity forward for a QQ message;
         * the next register shows the pending message.
         */
        public static boolean fromLogin = false;

        /**
         * Called by a main screen on every resume: resumes the push service and, once enabled,
         * shows what arrived while the app was in the background.
         */
        public static void register(BaseActivity current) {
                // Runs first on every call, whatever the flags, so the push service resumes even
                // while enabled is still false.
                JPushInterface.onResume(current);
                // fromLogin is converted into pendingShow and cleared at once, so one hand-off
                // yields one pending show. If enabled is false, the request waits for a later
                // register.
                if (fromLogin) {
                        fromLogin = false;
                        pendingShow = true;
                }
                if (enabled) {
                        showPending(current);
                }
        }

        /**
         * Only the newest stored message is shown, not each one that arrived meanwhile. The flag
         * is cleared before the lookup, so a null from getLatestMsg still uses up the request.
         */
        public static void showPending(BaseActivity current) {
                if (!pendingShow) return;
                pendingShow = false;
                SystemMsg msg = SystemMsgService.getLatestMsg();
                if (msg != null) dispatch(current, msg);
        }

        /**
         * Types other than "plan" and "tencent" are ignored. getType must be non-null because
         * equals is called on it.
         */
        public static void dispatch(BaseActivity current, SystemMsg msg) {
                if (msg.getType().equals("plan")) {
                        handlePlanMessage(current, msg);
                } else if (msg.getType().equals("tencent")) {
                        handleAccountSwitch(current, msg);
                }
        }

        public static void handleAccountSwitch(BaseActivity current, SystemMsg msg) {
                if ("need_change".equals(msg.getCode())) {
                        String content = msg.getContent();
                        String[] accounts = msg.getExtra().split("@@");
                        String currentAccount = accounts[0];
                        String newAccount = accounts[1];
                        DialogFactory.showCustomDialog(current, new SwitchAccountAction(msg, current, content, currentAccount, newAccount));
                }
        }

        public static void handlePlanMessage(BaseActivity current, SystemMsg msg) {
                // The cast requires current to be a MainActivity; any other BaseActivity throws
                // ClassCastException here.
                MainActivity mainActivity = (MainActivity) current;
                BaseFragment targetFragment = null;
                PlanReportFragment reportF;
                String code = msg.getCode();
                if ("measurement".equals(code)) {
                        targetFragment = new SelectPlanDataFragment();
                } else if ("current_plan".equals(code)) {
                        targetFragment = new WheelPlanFragment();
                } else if ("day_complete".equals(code)) {
                        targetFragment = new PlanTaskInfoFragment();
                } else if ("first_period_complete".equals(code)) {
                        targetFragment = reportF = new PlanReportFragment();
                        reportF.setReportType(0);
                } else if ("second_period_complete".equals(code)) {
                        targetFragment = reportF = new PlanReportFragment();
                        reportF.setReportType(1);
                } else if ("complete".equals(code)) {
                        targetFragment = reportF = new PlanReportFragment();
                        reportF.setReportType(3);
                }
                // An unknown code only gets status 2 saved, with no UI.
                if (targetFragment == null) {
                        msg.setStatus(2);
                        DataAccess.update2(msg);
                } else {
                        BaseFragment curF = mainActivity.getCurFragment();
                        // Simple class names are compared, so any instance of the target's class
                        // counts as already open. In that case the content is shown as a toast
                        // instead of a dialog.
                        if (curF.getClass().getSimpleName().equals(targetFragment.getClass().getSimpleName())) {
                                msg.setStatus(2);
                                DataAccess.update2(msg);
                                ToastUtils.showToast(msg.getContent());
                        } else {
                                // Status 1 is saved before the dialog opens;
                                // SwitchPlanFragmentAction later overwrites it with 2.
                                msg.setStatus(1);
                                DataAccess.update2(msg);
                                DialogFactory.showCustomDialog(mainActivity, new SwitchPlanFragmentAction(msg, curF, targetFragment));
                        }
                }
        }

}
