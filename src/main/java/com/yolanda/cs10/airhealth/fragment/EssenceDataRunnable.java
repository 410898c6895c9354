/*
 * Applies one page of essence topics to ExpertMainFragment when the caller runs it. Page 1
 * replaces essenceData and sets essencePage to 2, so the next load-more asks for page 2. Later
 * pages are appended and advance essencePage by one.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;

import java.util.List;

class EssenceDataRunnable implements Runnable {
    final ExpertMainFragment owner;
    final boolean refresh;
    final List items;
    final int page;

    EssenceDataRunnable(ExpertMainFragment fragment,boolean isRefresh, List list,int initPage){
        owner = fragment;
        refresh = isRefresh;
        items = list;
        page = initPage;
    }

    @Override
    public void run() {
        if (refresh) {
            if (!AirhealthRequests.isEmpty(items)) {
                // Page 1 replaces the data, later pages are appended
                if (page == 1) {
                    owner.essenceData = items;
                    owner.essencePage = 2;
                    owner.essenceAdapter();
                } else {
                    // Ten or more items keep pull-to-load on, while a short page such as 7 items
                    // turns it off.
                    owner.essenceLv.setPullLoadEnable(items.size() >= 10);
                    owner.essencePage += 1;
                    owner.addData(owner.essenceData, items);
                    owner.essAdapter.notifyDataSetChanged();
                }
            } else {
                owner.essenceLv.setPullLoadEnable(false);
            }
        }
        // Both spinners stop on every path, including when refresh is false or the page was empty.
        owner.essenceLv.stopLoadMore();
        owner.essenceLv.stopRefresh();
    }
}
