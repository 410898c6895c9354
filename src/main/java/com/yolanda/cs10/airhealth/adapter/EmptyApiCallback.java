/*
 * Result handler for the collect request, with an empty success method. The collect flag and count
 * have already been changed locally before the request finishes.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;

class EmptyApiCallback extends SimpleCallback<Object> {
    final TopicEvaluateCallback callback;

    EmptyApiCallback(TopicEvaluateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
