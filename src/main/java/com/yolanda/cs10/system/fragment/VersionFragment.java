/*
 * Shows the app version, marks it when AppPreferences reports a newer version, and offers three
 * actions: check for updates through AppUpdater, open a store page to rate the app, or open the
 * about page.
 */
package com.yolanda.cs10.system.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.AppUpdater;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class VersionFragment extends BaseFragment {

	@ViewInject(id = R.id.versionTv)
	TextView versionTv;
	@ViewInject(id = R.id.newVersionIv)
	ImageView newVersionIv;
	@ViewInject(click = "onClickVersion", id = R.id.newVersionLy)
	View aboutVersion;
	@ViewInject(click = "onClickYolanda", id = R.id.l_aboutYolanda)
	View aboutYolanda;
	@ViewInject(click = "onClickScore", id = R.id.l_score)
	View aboutScore;

	@Override
	public String getCaption() {
		return "关于";
	}

	@Override
	public int getResId() {
		return R.layout.sys_version;
	}

	@Override
	protected void initData() {
		// The version label is a fixed string, not read from the installed package.
		versionTv.setText("版本: V4.0.8");
		if (AppPreferences.isNewVersion()) {// 有新版本
			newVersionIv.setVisibility(View.VISIBLE);
		}
	}

	public void onClickScore(View view) {
		// When no app handles the market URI, the exception is caught and a toast asks the user to
		// install a store.
		try {
			Uri uri = Uri.parse("market://details?id=com.yolanda.cs10");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showToast("请安装相关市场，如应用宝等");
		}
	}

	public void onClickVersion(View view) {
		// Passes this fragment to AppUpdater, which runs the update check.
		AppUpdater.checkLatestVersion(this);
	}

	public void onClickYolanda(View view) {
		turnTo(new AboutFragment());
	}

}
