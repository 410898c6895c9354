/*
 * An Android service that, when started, requests the logged-in user's relation list over HTTP and
 * stops itself if no user is logged in. The `http` field acts as an in-flight guard: a request is
 * sent only while it is null, and within this class only onDestroy clears it. Static helpers read
 * server arrays whose element 0 holds a count "num", followed by that many records, and save each
 * record through DataAccess.
 */
package com.yolanda.cs10.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.user.UserParser;
import com.yolanda.cs10.model.Circle;

import net.tsz.afinal.http.AjaxParams;

public class GetUserListService extends Service{
	IBinder binder = new LocalBinder(this);
	SimpleCallback listener;
	Http http;
	private int requestState = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(http!=null){
			http = null;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command tries a request, so repeated starts are ignored while a handler is
		// still held.
		requestUserList();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 获取用户列表
	 */
	public void requestUserList(){
		LogUtil.debug("dev", "进入请求列表中");
		// A user id of 0 means no one is logged in; both conditions must hold before a request is
		// built.
		if(http==null&&CurrentUser.getLoginUserId()!=0L){
			requestState = 1;
			AjaxParams params = new AjaxParams();
			params.put("user_id", CurrentUser.getLoginUserId());
			http = new RelationRequestHandler(this);
			LogUtil.debug("dev", "发送请求");
			Http.get("v5//healths/user_relation.json", params, http);
		}else{
			if(CurrentUser.getLoginUserId()==0L){
				LogUtil.debug("dev", "没有当前用户，没有请求");
				this.stopSelf();
			}else{
				LogUtil.debug("dev", "http 不为空，没有请求");
			}
		}
	}
	
	static void parseUsers(JSONArray array, int page){
		// Records start at index 1, so with num 3 the loop reads elements 1, 2 and 3; the page
		// argument is not read.
		int total = array.getJSONObject(0).getIntValue("num");
		for (int i = 0; i < total; i++) {
			JSONObject obj = array.getJSONObject(i+1);
			DataAccess.save2(UserParser.parseUser(obj));
		}
	}
	
	/**
	 * 用Json数组解析圈子并保存
	 * @param array
	 */
	static void parseCircles(JSONArray array){
		int total = array.getJSONObject(0).getInteger("num");
		for (int i = 0; i < total; i++) {
			JSONObject obj = array.getJSONObject(i+1);
			Circle circle = new Circle();
			circle.setServerId(obj.getLong("club_id"));
			circle.setName(obj.getString("club_name"));
			circle.setPeopleNumber(obj.getLongValue("member_count"));
			circle.setAvatar(obj.getString("avatar"));
			circle.circleType = obj.getIntValue("club_type");
			circle.clubCategoryId = obj.getIntValue("club_category_id");
			circle.circleCode = obj.getString("club_code");
			circle.setStatus(4);
			DataAccess.save2((Object) circle);
		}
	}
	
	/**
	 * 设置用户列表事件监听
	 * @param listener
	 */
	public void setUserListListener(SimpleCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Dropping the listener on unbind keeps the service from holding the departed client's
		// callback.
		listener = null;
		return super.onUnbind(intent);
	}
}
