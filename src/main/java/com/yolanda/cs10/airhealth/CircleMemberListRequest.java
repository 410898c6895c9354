/*
 * Converts the club_user_list array of a response into one map per member and passes the list of
 * maps to the callback, with display names taken from local users where the ids match.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CircleMemberListRequest extends Http {
    final SimpleCallback callback;

    CircleMemberListRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Keys match the JSON field names, so consumers read each value by the same string.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        JSONArray memberArray = result.getJSONArray("club_user_list");
        // Local users are loaded once here and then scanned again for every member.
        List<User> allUsers = UserDao.getAllUsers();
        for (int i = 0; i < memberArray.size(); i++) {
            Map<String, Object> contentMap = new HashMap<String, Object>();
            JSONObject json = memberArray.getJSONObject(i);
            contentMap.put("manage_flag", json.getIntValue("manage_flag"));
            contentMap.put("role_type", json.getIntValue("role_type"));
            contentMap.put("user_id", json.getLong("user_id"));
            contentMap.put("username", json.getString("username"));
            contentMap.put("avatar", json.getString("avatar"));
            // The first local user whose server id equals user_id sets account_name to its local
            // name; each non-matching user checked before it writes the server's account_name,
            // which that match then replaces.
            for (int j = 0; j < allUsers.size(); j++) {
                User u = allUsers.get(j);
                if (json.getLong("user_id") == u.getServerId()) {
                    contentMap.put("account_name", u.getName());
                    break;
                }
                contentMap.put("account_name", json.getString("account_name"));
            }
            contentMap.put("phone", json.getString("phone"));
            contentMap.put("gender", json.getInteger("gender"));
            contentMap.put("sign", json.getString("sign"));
            list.add(contentMap);
        }
        // List order follows the order of the response array.
        callback.onSuccess(list);
    }
}
