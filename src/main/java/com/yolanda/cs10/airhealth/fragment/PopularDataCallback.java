/*
 * Fills the popular tab the first time it is opened. The list in values[1] of onError becomes both
 * popularData and mainData, and the adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class PopularDataCallback extends SimpleCallback<JSONObject> {
    final ExpertListTabListener outer;

    PopularDataCallback(ExpertListTabListener outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Object... values) {
        outer.owner.popularData = (List<Expert>) values[1];
        outer.owner.mainData = outer.owner.popularData;
        outer.owner.initAdapter();
    }
}
