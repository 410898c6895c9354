/*
 * Item clicks in the expert screen's list only show a toast. Position and the owner fragment are
 * not used, so no navigation happens.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.util.ToastUtils;

class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertMainFragment owner;

    ExpertItemClickListener(ExpertMainFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.showToast("暂不开放");
    }
}
