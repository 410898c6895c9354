/*
 * Builds an Expert from an expert-detail response and delivers it, together with the question_list
 * array and the username_im string, to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

final class ExpertDetailRequest extends Http {
    final SimpleCallback callback;

    ExpertDetailRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        Expert expert = new Expert();
        expert.setName(result.getString("account_name"));
        expert.setAvatar(result.getString("avatar"));
        expert.setServerId(result.getLong("user_id"));
        expert.expertTypeUrl = result.getString("category_ico");
        expert.starScore = result.getFloat("star_rating");
        // The three values go through the callback's onError overload rather than onSuccess, so
        // the receiver handles this result there.
        callback.onError(expert, result.getJSONArray("question_list"), result.getString("username_im"));
    }
}
