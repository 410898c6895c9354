/*
 * Appends one further page of evaluations to the expert shown on the detail page, advancing the
 * page counter only when the page had entries.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class ExpertDetailPageCallback extends SimpleCallback<Object> {
    final ExpertDetailFragment fragment;

    ExpertDetailPageCallback(ExpertDetailFragment expertDetailFragment) {
        super();
        fragment = expertDetailFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        boolean flag;
        List list = (List) obj;
        if (!AirhealthRequests.isEmpty(list)) {
            fragment.page++;
            // With 10 or more entries, load-more stays on. For example, a page of 3 is treated as
            // the last one.
            if (list.size() >= 10) {
                flag = true;
            } else {
                flag = false;
            }
            fragment.expertDetailLv.setPullLoadEnable(flag);
            fragment.expert.addAllEvaluation(list);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // An empty page shows a no-more-data toast and disables load-more without changing the
            // page counter.
            ToastUtils.showToast(R.string.air_health_load_end_but_no_more_data);
            fragment.expertDetailLv.setPullLoadEnable(false);
        }
        // stopLoadMore runs in every success case and on failure.
        fragment.expertDetailLv.stopLoadMore();
    }

    @Override
    public void onFailure(Object... params) {
        fragment.expertDetailLv.stopLoadMore();
    }
}
