/*
 * After a search from SecondaryFoodFragment returns its first page, opens a SearchFragment for the
 * keyword. With no results the new fragment gets only a type and the keyword. Otherwise it also
 * gets the data and the owner's own type, and owner.closeInput is called first.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.PagedFoodCallback;

import java.util.List;

class SearchNavigateCallback implements PagedFoodCallback {

    final SecondaryFoodFragment owner;
    final String keyword;

    SearchNavigateCallback(SecondaryFoodFragment secondaryFoodFragment, String keyword2) {
        owner = secondaryFoodFragment;
        keyword = keyword2;
    }


    @Override
    public void onPageLoaded(List<Food> data, int pageSize) {
        if (data == null || data.size() <= 0) {
            // For an empty result, type 2 is passed on only when the owner's type is 2. Any other
            // type, for example 1, opens the search page with type 0.
            if (owner.type == 2) {
                owner.turnTo(new SearchFragment().setType(2).setSearch(keyword));
            } else {
                owner.turnTo(new SearchFragment().setType(0).setSearch(keyword));
            }

        } else {
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setFoods(data);
            searchFragment.setType(owner.type);
            searchFragment.setSearch(keyword);
            owner.closeInput();
            owner.turnTo(searchFragment);
        }
    }
}
