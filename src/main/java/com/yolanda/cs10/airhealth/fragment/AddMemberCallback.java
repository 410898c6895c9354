/*
 * Handles the add-member reply by showing a toast on success, saying the request was sent; no
 * member list is changed here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class AddMemberCallback extends SimpleCallback<Object> {

    final AddMemberAction action;

    AddMemberCallback(AddMemberAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToast("已成功发送添加会员请求");
    }
}
