/*
 * Settings screen with an on/off switch for the device lock password. Its starting state comes
 * from the stored lock flag. Turning it on opens DevicePwdSetFragment, which stores the password.
 * Turning it off clears the flag and the password, commits the edits and unregisters the home
 * receiver.
 */
package com.yolanda.cs10.system.fragment;

import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.system.receiver.DeviceLockReceiver;
import com.yolanda.cs10.util.AppPreferences;

import net.tsz.afinal.annotation.view.ViewInject;

public class DevicePwdFragment extends BaseFragment implements SwitchButton.ChangeStateListener {
	@ViewInject(id = R.id.switchButton)
	SwitchButton switchBtn;
	@ViewInject(id = R.id.deviceLock)
	ImageView deviceLock;

	@Override
	public String getCaption() {
		return "设备密码";
	}

	@Override
	public int getResId() {
		return R.layout.device_pwd_fragment;
	}

	@Override
	protected void initData() {
		switchBtn.setChangeListener(this);
		switchBtn.setChecked(AppPreferences.isLockFlag());
	}

	@Override
	public void onChangeState(int id, boolean on) {

	}

	@Override
	public void onChangeState(boolean on) {
		if (on) {
			turnTo(new DevicePwdSetFragment());
		} else {
			AppPreferences.setLockFlag(false);
			// Clears the password together with the flag, so a later enable must go through the
			// set screen again.
			AppPreferences.setLockPwd(null);
			AppPreferences.commitEdits();
			DeviceLockReceiver.unregisterHomeReceiver();
		}
	}

	@Override
	public void initThemeColor(int color) {
		deviceLock.setBackgroundColor(color);
	}

}
