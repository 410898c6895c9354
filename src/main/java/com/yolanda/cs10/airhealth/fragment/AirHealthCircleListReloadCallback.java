/*
 * When a circle list reload succeeds, the fragment turns to a fresh CircleListFragment that
 * carries the returned list in place of the current page.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.List;

class AirHealthCircleListReloadCallback extends SimpleCallback<List<Circle>> {

    final AirHealthFragment fragment;

    AirHealthCircleListReloadCallback(AirHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Circle> result) {
        fragment.turnTo(new CircleListFragment().setCircleList(result));
    }
}
