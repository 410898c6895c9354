/*
 * Drives app upgrades. Both check methods send a GET to the same revision endpoint with empty
 * parameters and differ only in the response handler, RevisionCheckHttp or LatestVersionHttp.
 * Those handlers call promptUpdate, which shows an upgrade dialog, and downloadApk saves the
 * package to apkPath.
 */
package com.yolanda.cs10.util;

import android.os.Environment;

import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.view.CustomDialog;

import net.tsz.afinal.http.AjaxParams;

public class AppUpdater {
	
	/**
	 * Resolved once when the class loads, from the external storage root.
	 */
	public static final String apkPath = Environment.getExternalStorageDirectory() + "/yolanda_cs10.apk";
	
	public static void checkRevision() {
		String url = "v5/apps/check_revision.json";
		AjaxParams requestParams = new AjaxParams();
		RevisionCheckHttp clientHttp = new RevisionCheckHttp();
		// setTimeout(20) is applied here only; checkLatestVersion sends its request without it.
		Http.get(url, requestParams, clientHttp.setTimeout(20));
	}
	
	/**
	 * 提示用户更新当前版本
	 */
	public static void promptUpdate(BaseActivity activity,String message, boolean canIgnore, String downloadUrl) {
		UpgradeOption upgradeOption = new UpgradeOption(message,activity, downloadUrl, canIgnore);
		DialogFactory.showCustomDialog(activity,upgradeOption);

	}
	
	public static void checkLatestVersion(ActivityHost activityHost) {
		String url = "v5/apps/check_revision.json";
		AjaxParams requestParams = new AjaxParams();
		LatestVersionHttp lastVersionHttp = new LatestVersionHttp(activityHost);
		Http.get(url, requestParams, lastVersionHttp);
	}
	/**
	 * 下载apk
	 */
	public static void downloadApk(final CustomDialog dialog, String downloadUrl,boolean startInstall) {
	    Http.downloadWithDialog(dialog, downloadUrl, apkPath, new DownloadCallback(startInstall, dialog)
        );
	}
}
