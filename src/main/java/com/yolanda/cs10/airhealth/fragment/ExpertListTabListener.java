/*
 * Switches the expert list between two tabs: index 0 shows the overall list and index 1 the
 * popular list. A tab's list is fetched from the server only when it is null or empty. Otherwise
 * the kept list is reused and only the adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.view.HeadTabs;

class ExpertListTabListener implements HeadTabs.TabsChangedListener {
    final ExpertListFragment owner;

    ExpertListTabListener(ExpertListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTabChanged(int index) {
        owner.type = index;
        // Page resets to 0 so that a fresh fetch asks for the first page.
        owner.page = 0;
        switch (owner.type) {
            // 综合
            case 0:
                if (owner.overallData == null || owner.overallData.isEmpty()) {
                    // The "week" list feeds the overall tab and the "top" list feeds the popular
                    // tab. Each callback fills its own list.
                    AirhealthRequests.loadExpertList(owner, "week", null, owner.page, owner.position, new OverallDataCallback(this));
                } else {
                    owner.mainData = owner.overallData;
                    owner.initAdapter();
                }
                owner.type = 0;
                break;
            // 热门
            case 1:
                if (owner.popularData == null || owner.popularData.isEmpty()) {
                    AirhealthRequests.loadExpertList(owner, "top", null, owner.page, owner.position, new PopularDataCallback(this));
                } else {
                    owner.mainData = owner.popularData;
                    owner.initAdapter();
                }
                owner.type = 1;
                break;
            // Any other index leaves type set to that index and loads nothing, though page is
            // still raised below.
            default:
                break;
        }
        // Page 0 is cached or on its way, so load-more goes on from page 1.
        owner.page++;
    }
}
