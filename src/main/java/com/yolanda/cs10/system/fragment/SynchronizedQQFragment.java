/*
 * Shows the QQ account linked to the current user and offers three actions: open QQ's health page,
 * sync measurement data, or unlink the account. The caller supplies the account name through
 * setQQName before the screen is shown. onResume hides the binding block when that name is blank.
 * Sync and unlink use the openid and access_token kept in AppPreferences.
 */
package com.yolanda.cs10.system.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class SynchronizedQQFragment extends BaseFragment {

	@ViewInject(id = R.id.bindLy)
	View bindLy;
	@ViewInject(click = "onUnBindQQClick", id = R.id.unBindTv)
	Button unBind;


	@ViewInject(id = R.id.QQNameTv)
	TextView name;
	@ViewInject(click = "onSynchronizedQQHealthClick", id = R.id.synBtn)
	Button synBtn;
	@ViewInject(click = "onCheckQQHealthClick", id = R.id.checkQQHleathBtn)
	Button checkQQHleathBtn;

	private String qqName;

	@Override
	public String getCaption() {
		return BaseApp.getResString(R.string.system_set_qq);
	}

	@Override
	public int getResId() {
		return R.layout.system_syn_qq_fragment;
	}

	@Override
	protected void initData() {

	}

	public void onCheckQQHealthClick() {
		// 启动打开qq运动，并跳转
		String scheme = "mqqapi://forward/url?src_type=web&version=1&url_prefix="+StringUtils.encodeBase64("http://jiankang.qq.com/?_wv=2163715&_bid=233&framework=1&adtag=jiankang.outside.37");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(scheme);
		intent.setData(uri);
		getActivity().startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A blank name means nothing is bound, so the whole binding block stays hidden.
		if (StringUtils.isBlank(qqName)) {
			bindLy.setVisibility(View.GONE);
		} else {
			bindLy.setVisibility(View.VISIBLE);
			name.setText(qqName);
		}
	}

	public void onSynchronizedQQHealthClick() {
		// 同步数据
		MeasureHelper.syncQq(this, AppPreferences.getString("openid"), AppPreferences.getString("access_token"), new SyncQqSuccessCallback(this));
	}

	public void onUnBindQQClick() {
		// Unlinking is refused for accounts with no phone number, since the QQ login would then be
		// the only way into the account.
		if (StringUtils.isBlank(CurrentUser.getCurrentUser().getPhone())) {
			ToastUtils.showToast("需要重新注册一个账号，绑定QQ后，才能解绑");
		} else {
			String openId = AppPreferences.getString("openid");
			// The value -1 is sent as the binding flag, while SystemFragment sends 1 to bind.
			UserApi.bindQq(getBaseActivity(), -1, openId, new UnbindQqCallback(this));
		}
	}
	
	/**
	 * Returns this so the name can be set while the fragment is being created; call it before
	 * onResume runs.
	 */
	public SynchronizedQQFragment setQQName (String qqName){
		this.qqName = qqName;
		return this;
	}
}
