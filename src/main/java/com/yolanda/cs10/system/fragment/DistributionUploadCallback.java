/*
 * Handles the reply of an upload made for one user: on success it has the fragment delete those
 * records for that user, and on failure it only shows a toast asking to check the network and
 * retry.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

/**
 * Once the recalculated records are uploaded for the user, the original records leave the list.
 */
class DistributionUploadCallback extends SimpleCallback {

	final DataDistributionFragment fragment;
	final User user;
	final List<MeasuredData> datas;

	DistributionUploadCallback(DataDistributionFragment fragment, User user, List<MeasuredData> datas) {
		this.fragment = fragment;
		this.user = user;
		this.datas = datas;
	}

	@Override
	public void onSuccess(Object data) {
		fragment.deleteData(user, datas);
	}

	@Override
	public void onFailure(Object... params) {
		ToastUtils.showToast("数据分配失败，请检查网络后重试");
	}
}
