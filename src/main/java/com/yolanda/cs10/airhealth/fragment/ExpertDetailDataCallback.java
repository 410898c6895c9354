/*
 * Loads an expert's details and first evaluations into the detail page, replacing the fragment's
 * expert and resetting paging.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

class ExpertDetailDataCallback extends SimpleCallback<Object> {
    final ExpertDetailFragment fragment;

    ExpertDetailDataCallback(ExpertDetailFragment expertDetailFragment) {
        super();
        fragment = expertDetailFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        boolean flag;
        fragment.expert = (Expert) obj;
        // The reply holds the first page of evaluations, so the next page to fetch is 2.
        fragment.page = 2;
        // Load-more is enabled only when the first page held at least 10 evaluations. For example,
        // 4 evaluations or none turns it off.
        if (!AirhealthRequests.isEmpty(fragment.expert.evaluations)) {
            flag = fragment.expert.evaluations.size() >= 10;
        } else {
            flag = false;
        }
        fragment.expertDetailLv.setPullLoadEnable(flag);
        // The refresh spinner stops on both success and failure.
        fragment.expertDetailLv.stopRefresh();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object... params) {
        fragment.expertDetailLv.stopRefresh();
    }
}
