/*
 * Fills the application-progress page from an expert result, showing the expert type and hiding
 * the circle name and description fields.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

class ExpertInfoCallback extends SimpleCallback<Object> {

    final ApplyProgressFragment owner;

    ExpertInfoCallback(ApplyProgressFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        owner.expert = (Expert) result;
        String[] ss = {"营养师", "健康专家", "其他"};
        owner.applyProgress.initData(owner.expert.status);
        owner.contactName.setText(owner.expert.contactName);
        owner.phone.setText(owner.expert.getPhone());
        // expertType indexes the three labels (dietitian, health expert and other), so it must be
        // 0, 1 or 2.
        owner.expertEt.setText(ss[owner.expert.expertType]);
        owner.expertEt.setVisibility(View.VISIBLE);
        owner.describe.setVisibility(View.GONE);
        owner.circleEt.setVisibility(View.GONE);
        owner.initView(false);
    }
}
