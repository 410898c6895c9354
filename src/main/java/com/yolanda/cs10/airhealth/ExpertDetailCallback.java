/*
 * Builds an Expert from a detail response, attaches evaluations parsed from the same response, and
 * opens an ExpertDetailFragment for it from the host fragment.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.fragment.ExpertDetailFragment;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.RequestParams;
import com.yolanda.cs10.model.Expert;

final class ExpertDetailCallback extends Http {
    final BaseFragment host;

    ExpertDetailCallback(ActivityHost activity, BaseFragment host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Expert expert = RequestParams.parseExpert(response);
        // Evaluations are parsed only once the expert exists; a null expert leaves the screen
        // unchanged.
        if (expert != null) {
            expert.evaluations = TopicParser.parseEvaluations(response);
            host.turnTo(new ExpertDetailFragment().setExpert(expert));
        }
    }
}
