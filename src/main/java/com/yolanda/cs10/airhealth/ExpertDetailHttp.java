package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.RequestParams;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.UsersEvaluation;

import java.util.List;

final class ExpertDetailHttp extends Http {
    final int type;
    final SimpleCallback callback;

    ExpertDetailHttp(ActivityHost baseActivity, int type, final SimpleCallback callback) {
        super(baseActivity);
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onError(int code, final String message) {
        // Only the message is forwarded; the code is dropped.
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(final JSONObject object) {
        // A type above 1 parses evaluations; 1, 0 or a negative type parses the expert profile with
        // the first page of his evaluations.
        // The callback gets a List or an Expert accordingly.
        if (type > 1) {
            List<UsersEvaluation> evaluations = TopicParser.parseEvaluations(object);
            callback.onSuccess(evaluations);
        } else {
            Expert expert = RequestParams.parseExpert(object);
            expert.evaluations = TopicParser.parseEvaluations(object);
            callback.onSuccess(expert);
        }
    }
}
