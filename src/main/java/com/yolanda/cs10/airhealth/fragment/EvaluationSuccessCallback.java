/*
 * On a successful evaluation submit, shows a fixed toast and leaves the evaluation page. Only
 * success is handled here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class EvaluationSuccessCallback extends SimpleCallback<Object> {
    final EvaluationFragment fragment;

    EvaluationSuccessCallback(EvaluationFragment evaluationFragment) {
        super();
        fragment = evaluationFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.showToast("\u8BC4\u4EF7\u6210\u529F");
        fragment.goBack();
    }
}
