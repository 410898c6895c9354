/*
 * Carries one JSON object to the main thread for AsyncForwardHttp and, when run, passes it to that
 * owner's callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;

class ForwardRunnable implements Runnable {
    final AsyncForwardHttp owner;
    final JSONObject object;

    ForwardRunnable(AsyncForwardHttp owner, final JSONObject object) {
        this.owner = owner;
        this.object = object;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(this.object);
    }
}
