/*
 * Routes the results of an air-health data request into AirHealthFragment. A result delivered
 * through onComplete goes to prepareCacheData, and one delivered through onSuccess goes to
 * prepareData, so the fragment can handle the two apart.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

class AirHealthDataCallback extends SimpleCallback<JSONObject> {
    final AirHealthFragment fragment;

    AirHealthDataCallback(AirHealthFragment airHealthFragment) {
        fragment = airHealthFragment;
    }

    @Override
    public void onComplete(JSONObject jsonobject) {
        fragment.prepareCacheData(jsonobject);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        fragment.prepareData(jsonobject);
    }
}
