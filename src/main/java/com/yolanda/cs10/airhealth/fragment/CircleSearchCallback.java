/*
 * Opens the search result page for a circle search, passing it the circles together with 0 and the
 * search key used.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class CircleSearchCallback extends SimpleCallback<List<Circle>> {

    final CircleListFragment owner;
    final String searchKey;

    CircleSearchCallback(CircleListFragment fragment, String key) {
        this.owner = fragment;
        this.searchKey = key;
    }

    @Override
    public void onSuccess(List<Circle> circles) {
        // A null result only adds a toast; the search page still opens, with null passed to
        // setCircle.
        if (circles == null) {
            ToastUtils.showToast(R.string.air_health_search_circle_content_null);
        }
        final AirHealthSearchFragment cf = new AirHealthSearchFragment();
        cf.setCircle(circles, 0);
        cf.setSearchKey(searchKey);
        owner.turnTo(cf);
    }
}
