/*
 * Handles a circle search result for AirHealthSearchFragment: a null result only shows a toast,
 * while any other result updates the fragment's page counter, its circle list and its adapter.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class AirHealthSearchCircleCallback extends SimpleCallback<List<Circle>> {

    final AirHealthSearchFragment fragment;

    AirHealthSearchCircleCallback(AirHealthSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Circle> result) {
        if (result == null) {
            ToastUtils.showToast(R.string.air_health_search_circle_content_null);
        } else {

            // Only a non-null result advances the page counter, and an empty list still advances
            // it.
            fragment.page++;
            fragment.circles = result;
            fragment.initCirclesAdapter();
        }
    }
}
