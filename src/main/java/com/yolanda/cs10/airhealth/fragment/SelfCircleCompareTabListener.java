/*
 * Switches the compare screen's head tabs: index 0 selects score, 1 measurement and 2 the got
 * comparison. Each case stores the flag first. It then fetches that comparison from the server
 * while its cached list is null, or redraws from the cache through initData.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.view.HeadTabs;

class SelfCircleCompareTabListener implements HeadTabs.TabsChangedListener {
    final AirhealthSelfCircleCompareFragment compareFragment;

    SelfCircleCompareTabListener(AirhealthSelfCircleCompareFragment compareFragment) {
        this.compareFragment = compareFragment;
    }

    @Override
    public void onTabChanged(int index) {
        switch (index) {
        case 0:
            compareFragment.flag = AirhealthSelfCircleCompareFragment.SCORE_COMPARE;
            if (compareFragment.hashMapListScoreMen == null) {
                compareFragment.getDataFromServer(AirhealthSelfCircleCompareFragment.SCORE_COMPARE);
            } else {
                compareFragment.initData();
            }
            break;
        case 1:
            compareFragment.flag = AirhealthSelfCircleCompareFragment.MEASUREMENT_COMPARE;
            if (compareFragment.hashMapListMeasure == null) {
                // For example, the first visit to tab 1 finds hashMapListMeasure null and fetches.
                // CompareDataCallback then fills it, so the next visit redraws without a request.
                compareFragment.getDataFromServer(AirhealthSelfCircleCompareFragment.MEASUREMENT_COMPARE);
            } else {
                compareFragment.initData();
            }
            break;
        case 2:
            compareFragment.flag = AirhealthSelfCircleCompareFragment.KICKED_COMPARE;
            if (compareFragment.hashMapListGot == null) {
                compareFragment.getDataFromServer(AirhealthSelfCircleCompareFragment.KICKED_COMPARE);
            } else {
                compareFragment.initData();
            }
            break;
        // Indexes outside 0 to 2 leave flag and data unchanged.
        default:
            break;
        }
    }
}
