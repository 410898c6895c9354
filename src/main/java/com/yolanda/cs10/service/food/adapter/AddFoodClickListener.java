/*
 * Click handler bound to one row of a FoodCheckAdapter; it forwards that row's position to the
 * adapter listener's onAddClicked.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;

class AddFoodClickListener implements View.OnClickListener {
    final FoodCheckAdapter adapter;
    int position;

    public AddFoodClickListener(FoodCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAddClicked(position);
    }
}
