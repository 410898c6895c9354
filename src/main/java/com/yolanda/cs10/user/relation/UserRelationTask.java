/*
 * Fetches the current user's relations and stores them locally. execute() sends a cached GET
 * through RelationHttpCallback, whose parse step calls parseGroups and parseCircles. Each array
 * those methods read starts with a summary object holding a num count, followed by that many entry
 * objects.
 */
package com.yolanda.cs10.user.relation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.backgrountask.BackgroundTask;
import com.yolanda.cs10.common.backgrountask.TaskStatus;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.user.UserParser;

import net.tsz.afinal.http.AjaxParams;

public class UserRelationTask extends BackgroundTask {

    // The first element holds the count under "num", the entries follow it.
    static void parseCircles(JSONArray array) {
        JSONObject summary;
        Circle circle;
        summary = array.getJSONObject(0);
        // getInteger is unboxed here, so a missing num throws; in parseGroups, getIntValue gives 0
        // instead, and then no users are saved.
        int circleNumber = summary.getInteger("num");
        // Only entries 1 through num are read. With num 2, elements 1 and 2 become circles and any
        // later elements are ignored, while an array shorter than num+1 makes getJSONObject throw.
        for (int i = 0; i < circleNumber; i++) {
            JSONObject mainJson = array.getJSONObject(i + 1);
            circle = new Circle();
            circle.setServerId(mainJson.getLong("club_id"));
            circle.setName(mainJson.getString("club_name"));
            circle.setPeopleNumber(mainJson.getLongValue("member_count"));
            circle.setAvatar(mainJson.getString("avatar"));
            circle.circleType = mainJson.getIntValue("club_type");
            circle.clubCategoryId = mainJson.getIntValue("club_category_id");
            circle.circleCode = mainJson.getString("club_code");
            circle.setStatus(4);
            DataAccess.save2((Object) circle);
        }
    }

    static void parseGroups(JSONArray array, int groupIndex) {
        JSONObject summary = array.getJSONObject(0);
        int userNumber = summary.getIntValue("num");
        for (int i = 0; i < userNumber; i++) {
            JSONObject userObject = array.getJSONObject(i + 1);
            DataAccess.save2(UserParser.parseUserInfo(userObject));
        }
    }

    @Override
    public void execute() {
        // Skipping when already asking stops a second call from sending a duplicate request while
        // one is outstanding.
        if (status != TaskStatus.ASKING) {
            // Marks the task as asking until finish() or fail().
            load();
            AjaxParams params = new AjaxParams();
            params.put("user_id", CurrentUser.getLoginUserId());
            Http http = new RelationHttpCallback(this);
            http.enableCache();
            Http.get("v5//healths/user_relation.json", params, http);
        }
    }

}
