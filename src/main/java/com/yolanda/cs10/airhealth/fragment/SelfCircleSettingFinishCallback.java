package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JsonObject;
import com.yolanda.cs10.common.SimpleCallback;

class SelfCircleSettingFinishCallback extends SimpleCallback<JsonObject>
{
    final SelfCircleSettingFragment selfCircleSettingFragment;

    SelfCircleSettingFinishCallback(SelfCircleSettingFragment selfCircleSettingFragment)
    {
        this.selfCircleSettingFragment = selfCircleSettingFragment;
    }

    /**
     * Only returns to the previous page; the response body is ignored.
     */
    @Override
    public void onSuccess(JsonObject object)
    {
        selfCircleSettingFragment.goBack();
    }

}
