package com.yolanda.cs10.common;

import com.alibaba.fastjson.JsonObject;

final class HttpResultRunnable implements Runnable {
    final Http http;
    final JsonObject result;

    HttpResultRunnable(Http http, JsonObject result) {
        this.http = http;
        this.result = result;
    }

    @Override
    public void run() {
        http.onSuccess(result);
        http.state = 0;
    }
}
