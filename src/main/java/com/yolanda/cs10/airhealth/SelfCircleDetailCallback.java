/*
 * Parses a circle detail response and opens one of two detail fragments from the host fragment,
 * chosen by the circle's manage flag.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.fragment.SelfCircleDetailFragment;
import com.yolanda.cs10.airhealth.fragment.SelfDetailFragment;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Circle;

final class SelfCircleDetailCallback extends Http {
    final BaseFragment host;

    SelfCircleDetailCallback(ActivityHost activity, BaseFragment host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Circle circle = CircleParser.parseCircle(response);
        if (circle != null) {
            // A manage flag of 1 opens SelfCircleDetailFragment; every other value, 0 included,
            // opens SelfDetailFragment with the same circle.
            if (circle.getManageFlag() == 1) {
                host.turnTo(new SelfCircleDetailFragment().setCircle(circle));
            } else {
                host.turnTo(new SelfDetailFragment().setCircle(circle));
            }
        }
    }
}
