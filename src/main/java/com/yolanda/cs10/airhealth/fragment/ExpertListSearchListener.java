/*
 * Runs an expert search from the list's search view and hands the results to
 * ExpertSearchResultCallback, which opens the search screen.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

class ExpertListSearchListener implements FoodSearchView.OnSearchCallBack {
    final ExpertListFragment owner;

    ExpertListSearchListener(ExpertListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        // A blank keyword only shows the search hint toast and sends no request.
        if (StringUtils.isBlank(keyword)) {
            ToastUtils.showToast(R.string.food_search_hint);
            return;
        }
        // Searches use the "search" kind with page 0 and the fragment's position.
        AirhealthRequests.loadExpertList(owner, "search", keyword, 0, owner.position, new ExpertSearchResultCallback(this, keyword));
    }
}
