/*
 * Opens the circle list screen with the loaded circles, reaching the hosting fragment through the
 * expert-type click listener that started the request.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.List;

/**
 * 圈子相关回调
 */
class CircleListCallback extends SimpleCallback<List<Circle>> {
    final ExpertTypeItemClickListener itemListener;

    CircleListCallback(ExpertTypeItemClickListener expertTypeItemClickListener) {
        itemListener = expertTypeItemClickListener;
    }

    @Override
    public void onSuccess(List<Circle> result) {
        itemListener.expertFragment.turnTo(new CircleListFragment().setCircleList(result));
    }
}
