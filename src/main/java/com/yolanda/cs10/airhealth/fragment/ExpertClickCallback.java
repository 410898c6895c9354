/*
 * Success callback that casts the result to Expert and has the search fragment open an
 * ExpertDetailFragment for it; a result of any other type fails the cast.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

/**
 * 点击专家后进入专家详情
 */
class ExpertClickCallback extends SimpleCallback<Object> {
    final AirHealthSearchFragment searchFragment;

    ExpertClickCallback(AirHealthSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess(Object object) {
        searchFragment.turnTo(new ExpertDetailFragment().setExpert((Expert) object));
    }
}
