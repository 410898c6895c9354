/*
 * Pull-to-refresh reloads essence page 1, while load-more asks for owner.essencePage, the next
 * page number that the fragment keeps.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;

class EssenceRefreshListener implements RefreshAndLoadListView.IXListViewListener {
    final ExpertMainFragment owner;

    EssenceRefreshListener(ExpertMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.essencePageData(owner.essencePage);
    }

    @Override
    public void onRefresh() {
        owner.essencePageData(1);
    }
}
