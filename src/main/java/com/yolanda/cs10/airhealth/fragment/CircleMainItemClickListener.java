/*
 * Answers every item tap in the main circle list with the same fixed toast and takes no other
 * action.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.util.ToastUtils;

class CircleMainItemClickListener implements AdapterView.OnItemClickListener {
    final CircleMainFragment fragment;

    CircleMainItemClickListener(CircleMainFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position and id are ignored, so every row behaves alike.
        ToastUtils.showToast("暂不开放");
    }
}
