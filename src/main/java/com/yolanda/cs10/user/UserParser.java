/*
 * Converts server and QQ JSON into User objects and fills request parameters from a User.
 * parseUser reads a nested "user" object plus top-level fields. parseUserInfo reads a flat object
 * and derives userType from group_flag and category_type. parseQqUser maps a QQ profile, and
 * parseUserList builds partial users from user_list.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class UserParser {
	public static User parseUser(JSONObject o) {
		User user = new User();
		try {
			JSONObject nameO = o.getJSONObject("user");
			// Identity fields come from the nested user object and are set only when present; if
			// that object is missing, nameO is null and the catch returns null.
			if (nameO.containsKey("id"))
				user.setServerId(nameO.getLongValue("id"));
			if (nameO.containsKey("user_name"))
				user.setUsername(nameO.getString("user_name"));
			if (nameO.containsKey("phone"))
				user.setPhone(nameO.getString("phone"));
			if (nameO.containsKey("email"))
				user.setEmail(nameO.getString("email"));

			user.setGoal(o.getDouble("weight_goal"));
			user.setCurGoalWeight(o.getDouble("current_goal_weight"));
			if (o.get("weight_goal_date") != null) {
				user.setGoalDate(o.getDate("weight_goal_date"));
			}
			user.setBirthday(o.getDate("birthday"));
			user.setGender(o.getInteger("gender"));
			user.setAccountName(o.getString("account_name"));
			user.setAvatar(o.getString("avatar"));
			user.setHeight(o.getIntValue("height"));
			user.setWaistline(o.getInteger("waistline"));
			user.setHip(o.getInteger("hip"));
			user.setSign(o.getString("sign"));
			if (o.containsKey("remark")) {
				user.setName(o.getString("remark"));
			}
			user.setChatId(o.getString("username_im"));

		} catch (Exception e) {
			// Any exception while reading, such as a failed date or type conversion, makes the
			// whole result null rather than a partly filled user.
			user = null;
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Adds height, gender and three fixed flags to params and returns the same instance, so calls
	 * can be chained.
	 */
	public static AjaxParams fillUserParams(AjaxParams params, User user) {
		params.put("height", user.getHeight());
		params.put("height_unit", "1");
		params.put("gender", user.getGender());
		params.put("avatar_flag", "0");
		params.put("avatar_have_flag", "0");
		return params;
	}

	public static User parseUserInfo(JSONObject o) {

		User user = new User();
		user.setServerId(o.getLong("user_id"));
		user.setAvatar(o.getString("avatar"));
		user.setAccountName(o.getString("account_name"));
		user.setRoleType(o.getInteger("role_type"));
		user.setEmail(o.getString("email"));
		user.setPhone(o.getString("phone"));
		// The display name is the remark when it is not blank, otherwise the account name.
		if (StringUtils.isNotBlank(o.getString("remark"))) {
			user.setName(o.getString("remark"));
		} else {
			user.setName(o.getString("account_name"));
		}
		user.setGender(o.getInteger("gender"));
		user.setBirthday(o.getDate("birthday"));
		user.setHeight(o.getIntValue("height"));
		user.setWaistline(o.getInteger("waistline"));
		user.setHip(o.getInteger("hip"));
		user.setGoal(o.getDouble("weight_goal"));
		user.setCurGoalWeight(o.getDouble("current_goal_weight"));
		if (o.get("weight_goal_date") != null) {
			user.setGoalDate(o.getDate("weight_goal_date"));
		}
		if (o.getString("sign") != null) {
			user.setSign(o.getString("sign"));
		}
		user.setChatId(o.getString("username_im"));

		// userType: group_flag 0 gives 3 when category_type is 1 and 2 otherwise; group_flag 1
		// gives 1; any other value gives 5. A missing group_flag reads as 0.
		int group_flag = o.getIntValue("group_flag");
		if (group_flag == 0) {
			int categroy_type = o.getIntValue("category_type");
			if (categroy_type == 1) {
				user.setUserType(3);
			} else {
				user.setUserType(2);
			}
		} else if (group_flag == 1) {
			user.setUserType(1);
		} else {
			user.setUserType(5);
		}
		return user;
	}

	// 解析QQ用户信息
	public static User parseQqUser(JSONObject object) {
		User user = new User();
		if (object.containsKey("nickname"))
			user.setAccountName(object.getString("nickname"));
		if (object.containsKey("gender")) {
			String gender = object.getString("gender");
			// Gender is 1 only when the QQ value equals "男"; any other string gives 0.
			user.setGender(gender.equals("男") ? 1 : 0);
		}
		if (object.containsKey("figureurl_qq_2"))
			user.setAvatar(object.getString("figureurl_qq_2"));

		return user;
	}

	public static List<User> parseUserList(JSONObject result) {

		List<User> userList = new ArrayList<User>();
		JSONArray userArray = result.getJSONArray("user_list");
		// An empty user_list yields an empty list; each entry sets only id, avatar, account name,
		// role type and gender, with missing ints read as 0.
		if (!userArray.isEmpty()) {
			int userNum = userArray.size();
			for (int i = 0; i < userNum; i++) {
				JSONObject userObj = userArray.getJSONObject(i);
				User user = new User();
				user.setServerId(userObj.getLong("user_id"));
				user.setAvatar(userObj.getString("avatar"));
				user.setAccountName(userObj.getString("account_name"));
				user.setRoleType(userObj.getIntValue("role_type"));
				user.setGender(userObj.getIntValue("gender"));
				userList.add(user);
			}
		}

		return userList;
	}

}
