/*
 * On a successful name-change response, writes the new name into the owner's fragment user and
 * persists it through DataAccess.update2; the response body is not read.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;

/**
 * 修改用户名成功后更新本地用户数据的回调
 *
 */
class SetUserNameCallback extends SimpleCallback<JSONObject> {
	final String userName;
	final NicknameEditConfirm owner;

	SetUserNameCallback(NicknameEditConfirm owner, String userName) {
		this.owner = owner;
		this.userName = userName;
	}

	@Override
	public void onSuccess(JSONObject response) {
		owner.fragment.user.setName(userName);
		DataAccess.update2(owner.fragment.user);
	}
}
