package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

import java.util.List;

/**
 * 对比回调
 */
class SelfCircleMainCompareCallback extends SimpleCallback
{
    final SelfCircleMainItemClickListener itemClickListener;

    SelfCircleMainCompareCallback(SelfCircleMainItemClickListener selfCircleMainItemClickListener)
    {
        this.itemClickListener = selfCircleMainItemClickListener;
    }

    /**
     * The result arrives through onError, not onSuccess. object[0] must be a List and object[1] a
     * JSONObject, or the casts throw.
     */
    @Override
    public void onError(Object... object)
    {
        List list = (List) object[0];
        JSONObject ownerInfo = (JSONObject) object[1];
        itemClickListener.selfCircleMainFragment.turnTo(new AirhealthSelfCircleCompareFragment().setData(list, ownerInfo, itemClickListener.selfCircleMainFragment.mCircleHelper.getCircle(),
                AirhealthSelfCircleCompareFragment.SCORE_COMPARE));
    }
}
