/*
 * Handles the expert-tab refresh. The data arrives through onError, with values[0] holding the
 * expert and values[1] its topic list.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.Topic;

import java.util.List;

class ExpertListCallback extends SimpleCallback<Object> {
    final ExpertRefreshListener owner;

    ExpertListCallback(ExpertRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Object... values) {
        owner.owner.expert = (Expert) values[0];
        owner.owner.expertData = (List<Topic>) values[1];
        owner.owner.expertAdapter.notifyDataSetChanged();
        owner.owner.expertLv.stopRefresh();
        // Load-more stays on only when a full page of 10 or more topics came back.
        owner.owner.expertLv.setPullLoadEnable(owner.owner.expertData.size() >= 10);
    }
}
