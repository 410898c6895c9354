/*
 * Appends the next page of experts to the list of the current tab and redraws it.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertLoadMoreCallback extends SimpleCallback<JSONObject> {
    final ExpertListFragment owner;

    ExpertLoadMoreCallback(ExpertListFragment owner) {
        this.owner = owner;
    }

    /**
     * On failure only the load-more spinner stops. Page is unchanged, so the same page is asked
     * for again.
     */
    @Override
    public void onFailure(Object... values) {
        owner.refreshAndLoadLv.stopLoadMore();
    }

    @Override
    public void onError(Object... values) {
        List<Expert> data = (List<Expert>) values[1];
        // Null or empty data turns load-more off and leaves page where it is.
        if (data == null || data.isEmpty()) {
            owner.refreshAndLoadLv.setPullLoadEnable(false);
        } else {
            // A short page, for example 6 items, turns load-more off but is still appended and
            // still advances page.
            owner.refreshAndLoadLv.setPullLoadEnable(data.size() >= 10);
            owner.page = owner.page + 1;
            owner.addData(owner.type == 0 ? owner.overallData : owner.popularData, (List<Expert>) values[1]);
            owner.mainData = owner.type == 0 ? owner.overallData : owner.popularData;
            owner.initAdapter();
        }
        owner.refreshAndLoadLv.stopLoadMore();
    }
}
