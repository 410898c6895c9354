/*
 * Reply handler for dissolving a circle, started by SelfCircleSettingExitCallback when
 * isCircleMain is set. On success it shows a dissolved toast, deletes the circle from local
 * storage and switches the main activity to tab index 2.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class SelfCircleSettingDissolveCallback extends SimpleCallback<JSONObject>
{
    final SelfCircleSettingExitCallback exitCallback;

    SelfCircleSettingDissolveCallback(SelfCircleSettingExitCallback selfCircleSettingExitCallback)
    {
        this.exitCallback = selfCircleSettingExitCallback;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        ToastUtils.showToast(R.string.issolution_self_circle_success);
        DataAccess.deleteCircle(exitCallback.selfCircleSettingFragment.circle);
        exitCallback.selfCircleSettingFragment.getMainActivity().setTabIndex(2);
    }

}
