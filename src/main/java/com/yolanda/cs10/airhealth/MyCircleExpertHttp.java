/*
 * Turns one successful response into two model lists, circles from my_club and experts from
 * my_expert, and delivers both in a single callback call, circles first.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;

import java.util.ArrayList;
import java.util.List;

final class MyCircleExpertHttp extends Http {

    final SimpleCallback callback;

    MyCircleExpertHttp(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Both arrays must be present, because size() is called on each without a null check; a
        // missing key throws a NullPointerException before the callback runs.
        JSONArray circleArray = response.getJSONArray("my_club");
        JSONArray expertArray = response.getJSONArray("my_expert");
        List<Circle> myCircles = new ArrayList<Circle>();
        List<Expert> myExperts = new ArrayList<Expert>();
        // 处理圈子
        for (int i = 0; i < circleArray.size(); i++) {
            JSONObject circleObj = circleArray.getJSONObject(i);
            Circle circle = new Circle();
            circle.setServerId(circleObj.getLong("club_id"));
            circle.setName(circleObj.getString("club_name"));
            circle.peopleNumber = circleObj.getLong("member_count");
            myCircles.add(circle);
        }
        // 处理专家
        for (int i = 0; i < expertArray.size(); i++) {
            JSONObject expertObj = expertArray.getJSONObject(i);
            Expert expert = new Expert();
            expert.setServerId(expertObj.getLong("user_id"));
            expert.setAvatar(expertObj.getString("avatar"));
            expert.setName(expertObj.getString("account_name"));
            expert.expertTypeUrl = expertObj.getString("category_ico");
            expert.starScore = expertObj.getFloat("star_rating");
            myExperts.add(expert);
        }
        // Both lists go through the callback's two-argument onError, circles first and experts
        // second. An empty array just yields an empty list.
        callback.onError(myCircles, myExperts);
    }
}
