/*
 * Stores the loaded circles on the search fragment as its circles list; CircleJoinCallback later
 * changes this same list object in place through set().
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.List;

class CirclesLoadCallback extends SimpleCallback<List<Circle>> {
    final AirHealthSearchFragment searchFragment;

    CirclesLoadCallback(AirHealthSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess(List<Circle> entityList) {
        searchFragment.circles = entityList;
    }
}
