package com.yolanda.cs10.service.food.view.share;

/**
 * 搜索的回调
 */
public interface FoodSearchView$OnSearchCallBack {
    /**
     * keyword is trimmed and may be empty.
     */
    void onSearch(String keyword);
}
