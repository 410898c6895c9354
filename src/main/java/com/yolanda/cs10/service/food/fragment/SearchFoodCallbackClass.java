package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.PagedFoodCallback;

import java.util.List;

/**
 * The food page's twin of SearchCallback: with no results the search screen opens with just the
 * keyword; otherwise it gets the results and this fragment's type.
 */
class SearchFoodCallbackClass implements PagedFoodCallback {
    final LevelOneFoodFragment fragment;
    final String keyword;

    SearchFoodCallbackClass(LevelOneFoodFragment f1, String k) {
        fragment = f1;
        keyword = k;
    }

    @Override
    public void onPageLoaded(List<Food> items, int pages) {
        if (items == null || items.size() <= 0) {
            fragment.turnTo(new SearchFragment().setType(0).setSearch(keyword));
        } else {
            SearchFragment sfrg = new SearchFragment();
            sfrg.setFoods(items);
            sfrg.setType(fragment.type);
            sfrg.setSearch(keyword);
            fragment.turnTo(sfrg);
        }
    }
}
