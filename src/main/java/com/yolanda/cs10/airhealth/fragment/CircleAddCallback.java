/*
 * Handles the server reply to joining a circle from the circle list. A circle with permission 1 is
 * opened right away; any other permission marks the entry as a pending request in whichever list
 * type selects.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class CircleAddCallback extends SimpleCallback<JSONObject> {

    final CircleListFragment owner;
    final Circle circle;

    CircleAddCallback(CircleListFragment fragment, final Circle targetCircle) {
        this.owner = fragment;
        this.circle = targetCircle;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The circle is saved before branching, so the local copy exists in both outcomes.
        DataAccess.saveCircleAsync(circle);
        if (circle.permission == 1) {
            ToastUtils.showToast(R.string.air_health_add_circle_success);
            final int type = circle.getCircleType();
            final int categoryId = circle.clubCategoryId;
            // Type 0 opens the self-circle page. For other types, a clubCategoryId of -1 picks
            // YolandaCircleFragment and any other value picks CircleMainFragment.
            if (type == 0) {
                owner.turnTo(new SelfCircleMainFragment().setCircleId(circle.getServerId()));
            } else {
                if (categoryId == -1) {
                    owner.turnTo(new YolandaCircleFragment().setCircleId(circle.getServerId()));
                } else {
                    owner.turnTo(new CircleMainFragment().setCircleId(circle.getServerId()));
                }
            }
        } else {
            ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
            // Status 2 is written and saved again, so the list row reflects the sent request.
            circle.setStatus(2);
            DataAccess.saveCircleAsync(circle);
            // curPosition must still index the tapped row in the list that type selects; otherwise
            // List.set throws or replaces a different row.
            if (owner.type == 0) {
                owner.circleList.set(owner.curPosition, circle);
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.circleTotalList.set(owner.curPosition, circle);
                owner.adapterTotal.notifyDataSetChanged();
            }
        }
    }
}
