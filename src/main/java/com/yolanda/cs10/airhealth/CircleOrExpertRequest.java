/*
 * Builds either a Circle or an Expert from one registration response, chosen by the userType given
 * at construction, and passes the result to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;

final class CircleOrExpertRequest extends Http {
    final int userType;
    final SimpleCallback callback;

    CircleOrExpertRequest(ActivityHost host, int userType, SimpleCallback callback) {
        super(host);
        this.userType = userType;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Only userType 1 yields a Circle; every other value, including 0 or negatives, yields an
        // Expert.
        if (userType == 1) {
            Circle circle = new Circle();
            circle.setServerId(result.getIntValue("user_id"));
            circle.setName(result.getString("club_name"));
            circle.contactName = result.getString("name");
            circle.setPhone(result.getString("tel"));
            // check_status becomes 0 when the key is absent, since getIntValue returns a
            // primitive.
            circle.status = result.getIntValue("check_status");
            circle.setBirthday(result.getDate("created_at"));
            callback.onSuccess(circle);
        } else {
            // The Expert gets the same contact, phone, status and date fields as a Circle, without
            // club_name.
            Expert expert = new Expert();
            expert.setServerId(result.getIntValue("user_id"));
            expert.contactName = result.getString("name");
            expert.setPhone(result.getString("tel"));
            expert.status = result.getIntValue("check_status");
            expert.setBirthday(result.getDate("created_at"));
            callback.onSuccess(expert);
        }
    }
}
