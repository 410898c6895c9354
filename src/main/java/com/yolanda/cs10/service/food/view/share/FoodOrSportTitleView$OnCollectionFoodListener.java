package com.yolanda.cs10.service.food.view.share;

/**
 * Receives the toggled state: true for stored, false for not stored.
 */
public interface FoodOrSportTitleView$OnCollectionFoodListener {
    /**
     * 收藏回调
     */
    void onCollection(boolean isCollection);

}
