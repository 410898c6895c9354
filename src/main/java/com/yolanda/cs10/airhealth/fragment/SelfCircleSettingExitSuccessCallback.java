/*
 * On a successful exit reply, deletes the circle from local storage and switches the main activity
 * to tab index 2. These are the same steps as dissolving, without the toast.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;

class SelfCircleSettingExitSuccessCallback extends SimpleCallback<JSONObject>
{
    final SelfCircleSettingExitCallback exitCallback;

    SelfCircleSettingExitSuccessCallback(SelfCircleSettingExitCallback selfCircleSettingExitCallback)
    {
        this.exitCallback = selfCircleSettingExitCallback;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        DataAccess.deleteCircle(exitCallback.selfCircleSettingFragment.circle);
        exitCallback.selfCircleSettingFragment.getMainActivity().setTabIndex(2);
    }
}
