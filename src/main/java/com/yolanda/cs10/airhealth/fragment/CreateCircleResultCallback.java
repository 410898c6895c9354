/*
 * Builds a Circle from the server's reply to creating a circle. It then saves the circle locally,
 * shows a success toast and returns to the previous page.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class CreateCircleResultCallback extends SimpleCallback<JSONObject> {
    final CreateNewSelfCircleFragment fragment;

    CreateCircleResultCallback(CreateNewSelfCircleFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        Circle circle = new Circle();
        // club_id must be present, since intValue() on a missing getInteger result fails.
        // club_type instead falls back to 0 through getIntValue.
        circle.setServerId(jsonobject.getInteger("club_id").intValue());
        circle.circleType = jsonobject.getIntValue("club_type");
        circle.circleCode = jsonobject.getString("club_code");
        circle.setAvatar(jsonobject.getString("avatar"));
        circle.setName(jsonobject.getString("club_name"));
        circle.introductionString = jsonobject.getString("description");
        // topic_count and member_count are read as Long, so a missing key gives null.
        circle.topicNumber = jsonobject.getLong("topic_count");
        circle.peopleNumber = jsonobject.getLong("member_count");
        circle.permission = jsonobject.getInteger("club_purview");
        circle.circleBgUrl = jsonobject.getString("back_images");
        circle.setBirthday(jsonobject.getDate("created_at"));
        // Every newly created circle is stored with status 4 before it is saved.
        circle.setStatus(4);
        DataAccess.save2((Object) circle);
        ToastUtils.showToast(R.string.open_circle_success);
        fragment.goBack();
    }
}
