package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

import java.util.List;

class CircleListLoadCallback extends SimpleCallback<List<Circle>> {

    final CircleListFragment owner;

    CircleListLoadCallback(CircleListFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(List<Circle> circles) {
        // Type 0 refreshes the first list; any other value refreshes the total list. Each list has
        // its own adapter, refresh view and page counter, which goes back to 2.
        if (owner.type == 0) {
            owner.circleList = circles;
            owner.page = 2;
            owner.initCircleDatas();
            owner.adapter.notifyDataSetChanged();
            owner.refreshAndLoadLy.stopRefresh();
        } else {
            owner.circleTotalList = circles;
            owner.pageTotal = 2;
            owner.initCircleTotalDatas();
            owner.adapterTotal.notifyDataSetChanged();
            owner.refreshAndLoadTotalLv.stopRefresh();
        }
    }
}
