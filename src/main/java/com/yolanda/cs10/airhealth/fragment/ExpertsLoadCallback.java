/*
 * Handles the first page of expert search results: context[1] replaces the fragment's experts, the
 * page advances by one and the adapter is rebuilt. ExpertsAppendCallback later adds to this list,
 * so it must be modifiable.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertsLoadCallback extends SimpleCallback<JSONObject> {
    final AirHealthSearchFragment searchFragment;

    ExpertsLoadCallback(AirHealthSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Object... context) {
        searchFragment.page += 1;
        searchFragment.experts = (List<Expert>) context[1];
        searchFragment.initExpertsAdapter();
    }
}
