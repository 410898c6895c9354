/*
 * Replaces the fragment's total circle list with the reply and reruns initCircleTotalDatas; the
 * page counter, adapter and refresh view are left as they are.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.List;

class CircleTotalRefreshCallback extends SimpleCallback<List<Circle>> {

    final CircleListFragment owner;

    CircleTotalRefreshCallback(CircleListFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(List<Circle> circles) {
        owner.circleTotalList = circles;
        owner.initCircleTotalDatas();
    }
}
