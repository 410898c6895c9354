package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.service.food.view.RefreshListView;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirhelathCircleHealthExpertsFragment extends BaseFragment {
    @ViewInject(id = R.id.expertsListView)
    RefreshListView refreshListView;
    private List<Expert> expertList;
    private AirhelathCircleHealthExpertsFragment$CircleHealthExpertsAdapter adapter;

    public AirhelathCircleHealthExpertsFragment setExpertList(List<Expert> expertList) {
        this.expertList = expertList;
        return this;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_circle_health_experts);
    }

    @Override
    public int getResId() {
        return R.layout.air_health_circle_health_experts;
    }

    /**
     * expertList must be set through setExpertList before this runs. With fewer than 10 experts
     * pull-to-load is switched off; otherwise the list view keeps its own setting.
     */
    @Override
    protected void initData() {
        adapter = new AirhelathCircleHealthExpertsFragment$CircleHealthExpertsAdapter(this, getActivity(), expertList);
        refreshListView.setAdapter(adapter);
        if (expertList.size() < 10)
            refreshListView.setPullLoadEnable(false);
        refreshListView.setOnItemClickListener(new CircleExpertsItemClickListener(this));
        refreshListView.setmListViewListener(new CircleExpertsRefreshListener(this));
    }

}
