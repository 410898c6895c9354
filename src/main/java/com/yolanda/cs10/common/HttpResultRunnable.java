/*
 * Delivers a JSON result to an Http handler's onSuccess, then resets its state to 0. If onSuccess
 * throws, the state is left unchanged.
 */
package com.yolanda.cs10.common;

import com.alibaba.fastjson.JSONObject;

final class HttpResultRunnable implements Runnable {
    final Http http;
    final JSONObject result;

    HttpResultRunnable(Http http, JSONObject result) {
        this.http = http;
        this.result = result;
    }

    @Override
    public void run() {
        http.onSuccess(result);
        http.state = 0;
    }
}
