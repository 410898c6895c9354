/*
 * Fills the application-progress page from a circle result: progress from its status, then name,
 * contact, phone and description, with the expert field hidden.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

class CircleInfoCallback extends SimpleCallback<Object> {

    final ApplyProgressFragment owner;

    CircleInfoCallback(ApplyProgressFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a Circle; ExpertInfoCallback
        // handles the expert case on the same page.
        owner.circle = (Circle) result;
        owner.applyProgress.initData(owner.circle.status);
        owner.circleEt.setText(owner.circle.getName());
        owner.contactName.setText(owner.circle.contactName);
        owner.phone.setText(owner.circle.getPhone());
        owner.describe.setText(owner.circle.introductionString);
        owner.expertEt.setVisibility(View.GONE);
        owner.initView(false);
    }

}
