/*
 * Reports one of two outcomes of a food load: no data came back, or the load failed.
 */
package com.yolanda.cs10.service.food.adapter;

public interface FoodLoadListener {
    void onNoData();

    void onError();
}
