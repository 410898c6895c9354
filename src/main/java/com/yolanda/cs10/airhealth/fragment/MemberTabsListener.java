/*
 * Calls itemShow for every tab change to switch the member screen's visible section. Only tab
 * index 0 also rebuilds the member adapter.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.view.HeadTabs;

class MemberTabsListener implements HeadTabs.TabsChangedListener {
    final MemberMainFragment fragment;

    MemberTabsListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int index) {
        fragment.itemShow(index);
        switch (index) {
            case 0:
                fragment.memberAdapter();
                break;
            default:
                break;
        }
    }
}
