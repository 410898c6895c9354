/*
 * Returns from the circle settings screen once the request it is handed to succeeds. The reply
 * body is ignored, and no failure handler is overridden.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

class SelfCircleSettingFinishCallback extends SimpleCallback<JSONObject>
{
    final SelfCircleSettingFragment selfCircleSettingFragment;

    SelfCircleSettingFinishCallback(SelfCircleSettingFragment selfCircleSettingFragment)
    {
        this.selfCircleSettingFragment = selfCircleSettingFragment;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        selfCircleSettingFragment.goBack();
    }

}
