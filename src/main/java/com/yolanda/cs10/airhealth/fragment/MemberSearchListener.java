/*
 * Receives search keywords from the member screen's search view; onSearch has an empty body, so a
 * search changes nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.service.food.view.share.FoodSearchView;

//搜索
class MemberSearchListener implements FoodSearchView.OnSearchCallBack {

    final MemberMainFragment fragment;

    MemberSearchListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
    }
}
