/*
 * Asks for a lock password twice and saves it only when both entries match. The first entry is
 * held in pwd. A matching second entry stores the flag and password, registers the home receiver
 * and returns. A mismatch resets pwd to null, so the next entry starts the two-step process again.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.system.receiver.DeviceLockReceiver;
import com.yolanda.cs10.system.view.LockPwdView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class DevicePwdSetFragment extends BaseFragment implements LockPwdView.LockPwdListener {
	@ViewInject(id = R.id.lockPwdView)
	private LockPwdView lockPwdView;

	/**
	 * Null until the first entry is completed, and reset to null after a mismatch.
	 */
	private String pwd;

	@Override
	public int getResId() {
		return R.layout.device_pwd_set_fragment;
	}

	@Override
	protected void initData() {
		lockPwdView.setLockPwdListener(this);
	}

	@Override
	public void onForgetTextClick() {
	}

	@Override
	public boolean showForgetText() {
		return false;
	}

	@Override
	public void onInputCompleted(String pwdTemp) {
		// A null pwd means this is the first entry, so it is only remembered and the user is asked
		// to repeat it.
		if (pwd == null) {
			pwd = pwdTemp;
			lockPwdView.setBottomText("");
			lockPwdView.setTopText("请再次输入");
		} else {
			if (pwd.equals(pwdTemp.toString())) {
				ToastUtils.showToast("密码设置成功");
				AppPreferences.setLockFlag(true);
				AppPreferences.setLockPwd(pwdTemp);
				AppPreferences.commitEdits();
				DeviceLockReceiver.registerHomeReceiver();
				// Goes back to the previous screen only after the preferences are committed and
				// the receiver is registered.
				goBack();
			} else {
				pwd = null;
				lockPwdView.setTopText("请输入密码");
				lockPwdView.setBottomText("密码不一致，请重新输入");
			}
		}
	}

	@Override
	public void initThemeColor(int color) {

	}
}
