/*
 * Handles the server reply to a join submitted from the circle join page, reading and updating
 * that fragment's circle. Permission 1 navigates into the circle. Otherwise the request is
 * recorded, the previous page is told of it and the join page closes. A failure only shows a
 * toast.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class CircleAddResultCallback extends SimpleCallback<JSONObject> {

    final CircleListClickAddFragment owner;

    CircleAddResultCallback(CircleListClickAddFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        DataAccess.saveCircleAsync(owner.circle);
        if (owner.circle.permission == 1) {
            ToastUtils.showToast(R.string.air_health_add_circle_success);
            int type = owner.circle.getCircleType();
            final int categoryId = owner.circle.clubCategoryId;
            // Same routing as the list's join callback: type 0 first, then a clubCategoryId of -1,
            // then the general circle page.
            if (type == 0) {
                owner.turnTo(new SelfCircleMainFragment().setCircleId(owner.circle.getServerId()));
            } else {
                if (categoryId == -1) {
                    owner.turnTo(new YolandaCircleFragment().setCircleId(owner.circle.getServerId()));
                } else {
                    owner.turnTo(new CircleMainFragment().setCircleId(owner.circle.getServerId()));
                }
            }
        } else {
            ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
            // Only a previous CircleListFragment or AirHealthSearchFragment gets the status-2
            // update and the local save; coming from any other page leaves the circle unchanged.
            if (owner.lastFragment instanceof CircleListFragment
                    || owner.lastFragment instanceof AirHealthSearchFragment) {
                owner.circle.setStatus(2);
                DataAccess.saveCircleAsync(owner.circle);
                if (owner.lastFragment instanceof CircleListFragment) {
                    ((CircleListFragment) owner.lastFragment).setCircle(owner.circle, true);
                } else if (owner.lastFragment instanceof AirHealthSearchFragment) {
                    ((AirHealthSearchFragment) owner.lastFragment).backChangeCircleView(true, owner.circle);
                }
            }
            // Runs for every pending request, whichever page came before.
            owner.goBack();
        }
    }

    @Override
    public void onFailure(Object... errors) {
        ToastUtils.showToast(R.string.air_health_add_circle_send_request_failure);
    }
}
