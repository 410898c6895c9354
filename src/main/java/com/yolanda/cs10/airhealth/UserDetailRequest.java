/*
 * Hands the response to UserParser.parseUserList and passes its result to the callback; the
 * request carries no ActivityHost.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.user.UserParser;

final class UserDetailRequest extends Http {
    final SimpleCallback callback;

    UserDetailRequest(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        callback.onSuccess(UserParser.parseUserList(result));
    }
}
