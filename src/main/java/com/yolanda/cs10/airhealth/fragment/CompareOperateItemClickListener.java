/*
 * Opens the profile behind a tapped row of the compare list. The row's map must hold role_type as
 * an Integer and user_id as a Long. A role_type of 0 opens a user detail scoped to the compared
 * circle's server id, and any other role loads an expert detail by the same user id.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.HashMap;

class CompareOperateItemClickListener implements AdapterView.OnItemClickListener {
    final AirhealthSelfCircleCompareFragment compareFragment;

    CompareOperateItemClickListener(AirhealthSelfCircleCompareFragment compareFragment) {
        this.compareFragment = compareFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap item = (HashMap) compareFragment.operateHashMapList.get(position);
        if (((Integer) item.get("role_type")).intValue() == 0) {
            AirhealthRequests.openUserDetail(compareFragment.selfFragment, ((Long) item.get("user_id")).longValue(), compareFragment.circle.getServerId());
        } else {
            AirhealthRequests.loadExpertDetailById(compareFragment.selfFragment, (Long) item.get("user_id"));
        }
    }
}
