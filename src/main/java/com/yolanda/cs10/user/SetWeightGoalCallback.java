/*
 * Once the server accepts a weight goal, copies the current and target goal weights onto the
 * current user, saves the user through UserDao and runs onSuccessTask. Errors show a fixed toast
 * and skip the task.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.fragment.GoalFragment.GoalsType;
import com.yolanda.cs10.util.ToastUtils;

final class SetWeightGoalCallback extends Http{
	final double curGoalWeight, goalWeight;  
	final GoalsType goalsType;
	final Runnable onSuccessTask;
	SetWeightGoalCallback(ActivityHost activityHost, 
						  double curGoalWeight,
						  double goalWeight, GoalsType goalsType, Runnable onSuccessTask) {
		super(activityHost);
		this.curGoalWeight = curGoalWeight;
		this.goalWeight = goalWeight;
		this.goalsType = goalsType;
		this.onSuccessTask = onSuccessTask;
	}
	
	@Override
	public void onError(int errorNo, String errorMsg) {
		ToastUtils.showToast("设置目标体重失败!网络不顺畅");
	}
	@Override
	public void onSuccess(JSONObject result) {
		//保存到数据库
		User u = CurrentUser.getCurrentUser();
		u.setCurGoalWeight(curGoalWeight);
		u.setGoal(goalWeight);
		// For a FINISHED goal, the goal date is cleared to null in the same save, mirroring
		// SetGoalDateCallback, which zeroes the goal weight instead.
		if(goalsType == GoalsType.FINISHED){
			u.setGoalDate(null);
		}
		UserDao.saveUser(u);
		onSuccessTask.run();
	}
}
