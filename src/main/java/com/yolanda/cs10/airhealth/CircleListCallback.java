/*
 * Turns a club list response into Circle objects and hands the whole list to the SimpleCallback in
 * one onSuccess call, keeping the server's order.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.ArrayList;
import java.util.List;

final class CircleListCallback extends Http {
    final SimpleCallback callback;

    CircleListCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        List<Circle> dataList = new ArrayList<Circle>();
        JSONArray array = response.getJSONArray("club_list");

        // Each array element maps to exactly one Circle; an empty club_list still delivers an
        // empty list, not null.
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            Circle entity = new Circle();
            // club_id arrives as a string and is parsed to a long; a non-numeric value throws
            // NumberFormatException and no list is delivered.
            entity.setServerId(Long.parseLong(object.getString("club_id")));
            entity.setName(object.getString("club_name"));
            // getIntValue yields 0 for a missing club_type, while the getInteger reads below give
            // null when their key is absent.
            entity.circleType = object.getIntValue("club_type");
            entity.circleCode = object.getString("club_code");
            entity.clubCategoryId = object.getInteger("club_category_id");
            entity.peopleNumber = object.getInteger("member_count");
            entity.introductionString = object.getString("description");
            entity.permission = object.getInteger("club_purview");
            entity.status = object.getInteger("club_status");
            entity.setAvatar(object.getString("avatar"));
            dataList.add(entity);
        }
        callback.onSuccess(dataList);
    }
}
