/*
 * Handles a successful circle-detail response by parsing it into a Circle and opening a
 * CircleDetailFragment for that circle from the given host fragment.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.fragment.CircleDetailFragment;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Circle;

final class CircleDetailCallback extends Http {
    final BaseFragment host;

    CircleDetailCallback(ActivityHost activity, BaseFragment host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Circle circle = CircleParser.parseCircle(response);
        // A null parse result means no navigation happens and the response is dropped without
        // notice.
        if (circle != null) {
            host.turnTo(new CircleDetailFragment().setCircle(circle));
        }
    }
}
