/*
 * After the server accepts a goal date, sets it on the current user, saves the user through
 * UserDao and runs the follow-up task; failures only show a toast.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.fragment.GoalFragment.GoalsType;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

final class SetGoalDateCallback extends Http {
	final String goalDate;
	final GoalsType goalsType;
	final Runnable onSuccessTask;
	
	SetGoalDateCallback(ActivityHost activityHost, String goalDate,
			GoalsType goalsType, Runnable onSuccessTask) {
		super(activityHost);
		this.goalDate = goalDate;
		this.goalsType = goalsType;
		this.onSuccessTask = onSuccessTask;
	}
	
	@Override
	public void onError(int errorNo, String errorMsg) {
		// The same message is shown for every error code, and the task is not run.
		ToastUtils.showToast("设置目标体重失败!网络不顺畅");
	}
	@Override
	public void onSuccess(JSONObject result) {
		//保存到数据库
		User u = CurrentUser.getCurrentUser();
		u.setGoalDate(DateUtils.parseDay(goalDate));
		// A FINISHED goal also resets the goal weight to 0.0, and both changes are written by the
		// same UserDao.saveUser call.
		if (goalsType == GoalsType.FINISHED){
			u.setGoal(0.0);
		}
		UserDao.saveUser(u);
		onSuccessTask.run();
	}
}
