package com.yolanda.cs10.user.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.LogUtil;

/**
 * Reply of GetUserListService's user_relation request: saves the family and friend groups and
 * the circles, tells the listener, then stops the service.
 */
class RelationRequestHandler extends Http {
	final GetUserListService service;

	RelationRequestHandler(GetUserListService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		LogUtil.debug("dev", "用户列表返回");
		// The saved lists mirror this reply: other users and normal circles are cleared first.
		UserDao.deleteOtherUsers();
		DataAccess.deleteNormalCircles();
		JSONArray ja = jo.getJSONArray("group_names");
		GetUserListService.parseUsers(ja.getJSONArray(0), 0);
		GetUserListService.parseUsers(ja.getJSONArray(1), 1);
		GetUserListService.parseCircles(ja.getJSONArray(3));
		if (!AppPreferences.isUserListFlag())
			AppPreferences.saveUserListFlag();
		if (service.listener != null)
			service.listener.onSuccess(jo);
		service.stopSelf();
	}

	@Override
	public void onError(int errorNo, String errorMsg) {
		LogUtil.debug("dev", "用户列表请求失败:" + errorMsg);
		// Cleared so that the next start command can ask again.
		service.http = null;
		if (service.listener != null)
			service.listener.onFailure(errorNo, errorMsg);
		service.stopSelf();
	}
}
