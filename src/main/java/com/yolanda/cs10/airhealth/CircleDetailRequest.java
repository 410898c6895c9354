/*
 * Turns a circle-detail response into a new Circle, stores it through DataAccess's asynchronous
 * save, then hands that same object to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DataAccess;

final class CircleDetailRequest extends Http {
    final SimpleCallback callback;

    CircleDetailRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Circle circle = new Circle();
        circle.setServerId(result.getInteger("club_id"));
        circle.circleType = result.getIntValue("club_type");
        circle.setAvatar(result.getString("avatar"));
        circle.setName(result.getString("club_name"));
        circle.introductionString = result.getString("description");
        circle.topicNumber = result.getLong("topic_count");
        circle.peopleNumber = result.getLong("member_count");
        circle.permission = result.getInteger("club_purview");
        circle.circleBgUrl = result.getString("back_images");
        circle.setBirthday(result.getDate("created_at"));
        // Status is fixed to 4 for every circle built here, whatever the response holds.
        circle.setStatus(4);
        // Saving starts before the callback runs, so the caller receives the circle while the
        // store may still be in progress.
        DataAccess.saveCircleAsync(circle);
        callback.onSuccess(circle);
    }
}
