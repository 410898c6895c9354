/*
 * Request handler that takes the expert_list array from a successful response and passes it,
 * unparsed, to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ExpertListHttp2 extends Http {

    final SimpleCallback callback;

    ExpertListHttp2(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // If the response has no expert_list key, fastjson returns null and the callback receives
        // null.
        JSONArray array = response.getJSONArray("expert_list");
        callback.onSuccess(array);
    }
}
