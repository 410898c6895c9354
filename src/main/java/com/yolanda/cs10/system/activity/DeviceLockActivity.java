/*
 * Lock screen that takes a typed password. The lock view reports each finished entry here, and it
 * is compared with the stored lock password. A match leaves the screen and resets the home state.
 * Any other entry only shows a toast asking for another try.
 */
package com.yolanda.cs10.system.activity;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.system.receiver.DeviceLockReceiver;
import com.yolanda.cs10.system.view.LockPwdView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class DeviceLockActivity extends BaseActivity implements LockPwdView.LockPwdListener {

	@ViewInject(id = R.id.lockPwdView)
	private LockPwdView lockpwdView;

	@Override
	protected int getResId() {
		return R.layout.device_lock_activity;
	}

	@Override
	protected void initData() {
		lockpwdView.setLockPwdListener(this);
	}

	@Override
	public boolean showForgetText() {
		return true;
	}

	@Override
	public void onForgetTextClick() {
		// 注销
		DialogFactory.showCustomDialog(this, new LogoutDialogCallback(this));
	}

	@Override
	public void onInputCompleted(String pwd) {
		// The screen exits before the home state is reset. A mismatch of any kind, including an
		// entry of a different length, leaves the lock screen in place.
		if (pwd.equals(AppPreferences.getLockPwd())) {
			exit();
			DeviceLockReceiver.resetHomeState();// 密码正确
		} else {
			ToastUtils.showToast("您输入的密码有误，请重新输入！");
		}
	}
}
