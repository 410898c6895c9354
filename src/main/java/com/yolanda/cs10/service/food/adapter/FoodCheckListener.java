/*
 * Callbacks from FoodCheckAdapter rows: a checkbox toggle with the full checked list, a tap on the
 * row's info area, or a tap on the upload-status label.
 */
package com.yolanda.cs10.service.food.adapter;

import java.util.List;

public interface FoodCheckListener {
    void onCheckChanged(List<Boolean> checkeds, boolean newState);

    void onItemClicked(int position);

    void onAddClicked(int position);
}
