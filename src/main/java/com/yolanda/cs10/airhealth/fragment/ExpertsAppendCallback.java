package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertsAppendCallback extends SimpleCallback<JSONObject> {
    final AirHealthSearchFragment searchFragment;

    ExpertsAppendCallback(AirHealthSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Object... context) {
        // Appends context[1] to the existing experts, which must be non-null, then advances the
        // page and refreshes the adapter.
        List<Expert> list = (List<Expert>) context[1];
        for (int i = 0; i < list.size(); i++) {
            searchFragment.experts.add(list.get(i));
        }
        searchFragment.page += 1;
        searchFragment.expertLevelAdapter.notifyDataSetChanged();
    }
}
