/*
 * Request handler whose success step discards the response, so nothing is passed back to any
 * caller.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;

final class EmptyHttp extends Http {

    @Override
    public void onSuccess(JSONObject response) {
        // Do Nothing
    }
}
