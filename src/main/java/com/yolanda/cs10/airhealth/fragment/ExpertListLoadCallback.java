/*
 * Stores the first load of experts, delivered in values[1] of onError. It goes into the overall
 * list when type is 0 and into the popular list otherwise. mainData is then pointed at that list
 * and the adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertListLoadCallback extends SimpleCallback<JSONObject> {
    final ExpertListFragment owner;

    ExpertListLoadCallback(ExpertListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(Object... values) {
        if (owner.type == 0) {
            owner.overallData = (List<Expert>) values[1];
            owner.mainData = owner.overallData;
        } else {
            owner.popularData = (List<Expert>) values[1];
            owner.mainData = owner.popularData;
        }
        owner.initAdapter();
    }
}
