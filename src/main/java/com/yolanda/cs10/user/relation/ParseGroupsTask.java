/*
 * Replaces the locally stored relations with the server's. It deletes other users and normal
 * circles, saves users from the first two arrays under group_names and circles from the fourth,
 * and sets the user-list flag only when it is not yet set.
 */
package com.yolanda.cs10.user.relation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.user.UserDao;

class ParseGroupsTask implements Runnable {
    final RelationHttpCallback callback;
    final JSONObject response;

    ParseGroupsTask(RelationHttpCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Because deletion comes first, entries missing from the response do not remain stored.
        UserDao.deleteOtherUsers();
        DataAccess.deleteNormalCircles();
        JSONArray ja = response.getJSONArray("group_names");
        UserRelationTask.parseGroups(ja.getJSONArray(0), 0);
        UserRelationTask.parseGroups(ja.getJSONArray(1), 1);
        UserRelationTask.parseCircles(ja.getJSONArray(3));
        if (!AppPreferences.isUserListFlag())
            AppPreferences.saveUserListFlag();
    }
}
