/*
 * On a successful food add, shows a success toast and leaves QuickAddFragment through goBack; the
 * result object is ignored.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class FoodAddSuccessCallback extends SimpleCallback{

    final QuickAddFragment owner;

    FoodAddSuccessCallback(QuickAddFragment quickAddFragment) {
        owner = quickAddFragment;
    }


    @Override
    public void onSuccess(Object o) {
        ToastUtils.showToast("食物添加成功");
        owner.goBack();
    }
}
