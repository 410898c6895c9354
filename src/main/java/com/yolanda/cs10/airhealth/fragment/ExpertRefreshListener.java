/*
 * Connects the expert tab's list view to the fragment. Load-more calls expertPageData, and
 * pull-to-refresh reloads the expert's index with the "expert" tag.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;

class ExpertRefreshListener implements RefreshAndLoadListView.IXListViewListener {

    final ExpertMainFragment owner;

    ExpertRefreshListener(ExpertMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.expertPageData();
    }

    @Override
    public void onRefresh() {
        // Needs owner.expert to be set, because its server id selects the data.
        AirhealthRequests.loadClubExpertIndexWithTag(owner, owner.expert.getServerId(), "expert", new ExpertListCallback(this));
    }
}
