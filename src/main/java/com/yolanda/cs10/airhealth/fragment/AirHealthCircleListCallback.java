/*
 * When the circle list request succeeds, the returned circles fill a new CircleListFragment, and
 * the fragment's turnTo navigates to it.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.List;

class AirHealthCircleListCallback extends SimpleCallback<List<Circle>> {

    final AirHealthFragment fragment;

    AirHealthCircleListCallback(AirHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Circle> result) {
        fragment.turnTo(new CircleListFragment().setCircleList(result));
    }
}
