/*
 * Receives the result of the collect request sent by EvaluateCallback.onCollected; success does
 * nothing, as the topic was already updated locally.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;

class CollectResultCallback extends SimpleCallback<Object> {

    final EvaluateCallback parent;

    CollectResultCallback(EvaluateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
