/*
 * Handles pull-to-refresh of the expert list. The new data in values[1] replaces the current tab's
 * list instead of being appended, and then the adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertRefreshCallback extends SimpleCallback<JSONObject> {
    final ExpertListFragment owner;

    ExpertRefreshCallback(ExpertListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(Object... values) {
        // On failure the existing list stays as it is and only the refresh spinner stops.
        owner.refreshAndLoadLv.stopRefresh();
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
        owner.refreshAndLoadLv.stopRefresh();
    }
}
