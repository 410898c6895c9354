/*
 * Opens the self-circle score comparison screen with the result of the race request started by
 * YolandaCircleItemClickListener.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

import java.util.HashMap;
import java.util.List;

class CircleCompareCallback extends SimpleCallback<List<HashMap>> {
    final YolandaCircleItemClickListener parent;

    CircleCompareCallback(YolandaCircleItemClickListener yolandaCircleItemClickListener) {
        parent = yolandaCircleItemClickListener;
    }

    @Override
    public void onError(Object... params) {
        // The results arrive as onError varargs: params[0] is the list and params[1] the JSON
        // object. Both are passed on with the helper's current circle and SCORE_COMPARE.
        List list = (List)params[0];
        JSONObject jsonobject = (JSONObject)params[1];
        parent.fragment.turnTo((new AirhealthSelfCircleCompareFragment()).setData(list, jsonobject, parent.fragment.mCircleHelper.getCircle(), AirhealthSelfCircleCompareFragment.SCORE_COMPARE));
    }
}
