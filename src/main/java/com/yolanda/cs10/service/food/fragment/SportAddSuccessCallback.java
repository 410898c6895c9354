/*
 * On a successful sport add, shows a success toast and leaves QuickAddFragment through goBack; the
 * result object is ignored.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class SportAddSuccessCallback extends SimpleCallback{

    final QuickAddFragment owner;

    SportAddSuccessCallback(QuickAddFragment quickAddFragment) {
        owner = quickAddFragment;
    }


    @Override
    public void onSuccess(Object o) {
        ToastUtils.showToast("运动添加成功");
        owner.goBack();
    }
}
