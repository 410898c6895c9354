/*
 * Only onError is overridden, so the expert list screen opens on that path while onSuccess keeps
 * the SimpleCallback behaviour; both params are cast to raw List without a check.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

import java.util.List;

/**
 * params[0] 为专家类型, params[1] 为专家列表, 跳转到专家列表页面
 */
class ExpertListCallback2 extends SimpleCallback<JSONObject> {
    final ExpertTypeItemClickListener itemListener;

    ExpertListCallback2(ExpertTypeItemClickListener expertTypeItemClickListener) {
        itemListener = expertTypeItemClickListener;
    }

    @Override
    public void onError(Object... params) {
        itemListener.expertFragment.turnTo(new ExpertListFragment().setExpertsLists((List) params[1]).setExpertTypes((List) params[0]));
    }
}
