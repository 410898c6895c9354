/*
 * Switches AirHealthFragment between its three head tabs. Tab 0 shows the article grid, while tabs
 * 1 and 2 share the hot list view and fill it with hot or notice topics. Topic lists are fetched
 * through AirhealthRequests on the first visit to a tab and kept on the fragment, so later visits
 * reuse them. The hot tab tracks its request in fragment.requestCode, which HotTopicsCallback
 * updates when the request ends.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.view.HeadTabs.TabsChangedListener;

class AirHealthTabChangeListener implements TabsChangedListener {
    final AirHealthFragment fragment;

    AirHealthTabChangeListener(AirHealthFragment airHealthFragment) {
        fragment = airHealthFragment;
    }

    @Override
    public void onTabChanged(int i) {
        // Stored for every index, including indexes the switch below ignores.
        fragment.headTabIndex = i;
        switch (i) {
            case 0:
                fragment.articleGv.setVisibility(View.VISIBLE);
                fragment.hotLv.setVisibility(View.GONE);
                fragment.setHotProgressVisible(false);
                break;
            default:
                break;

            case 1:
                fragment.articleGv.setVisibility(View.GONE);
                fragment.hotLv.setVisibility(View.VISIBLE);
                // requestCode: 1 loaded, 5 loading
                if (fragment.hotTopics == null && fragment.requestCode != 1 && fragment.requestCode != 5) {
                    // Setting 5 before the request means choosing tab 1 again while it is pending
                    // shows the spinner instead of sending a second request. HotTopicsCallback
                    // later sets 1 on success or 3 on failure, and 3 lets the next switch retry.
                    fragment.requestCode = 5;
                    fragment.setHotProgressVisible(true);
                    AirhealthRequests.loadTopicIndex("hot", new HotTopicsCallback(this));
                } else if (fragment.requestCode == 1) {
                    fragment.setHotProgressVisible(false);
                    fragment.initHotOrNoticeTopics(fragment.hotTopics);
                } else {
                    // Reached, for example, while the hot request is still pending with code 5, so
                    // the spinner stays up until HotTopicsCallback hides it.
                    fragment.setHotProgressVisible(true);
                }
                break;

            case 2:
                fragment.articleGv.setVisibility(View.GONE);
                fragment.hotLv.setVisibility(View.VISIBLE);
                fragment.setHotProgressVisible(false);
                // Unlike tab 1, there is no pending state here: a request is sent on each switch
                // while noticeTopics is null, and NoticeTopicsCallback fills it.
                if (fragment.noticeTopics == null) {
                    AirhealthRequests.loadTopicIndex("notice", new NoticeTopicsCallback(this));
                } else {
                    fragment.initHotOrNoticeTopics(fragment.noticeTopics);
                }
                break;
        }
    }
}
