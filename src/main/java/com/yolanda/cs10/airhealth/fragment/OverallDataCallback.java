/*
 * Fills the overall tab the first time it is opened. The list in values[1] of onError becomes both
 * overallData and mainData, and the adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class OverallDataCallback extends SimpleCallback<JSONObject> {
    final ExpertListTabListener outer;

    OverallDataCallback(ExpertListTabListener outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Object... values) {
        outer.owner.overallData = (List<Expert>) values[1];
        outer.owner.mainData = outer.owner.overallData;
        outer.owner.initAdapter();
    }
}
