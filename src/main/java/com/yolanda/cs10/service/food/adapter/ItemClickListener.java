/*
 * Click handler for a FoodCheckAdapter row's info area; it reports the row's fixed position to the
 * listener's onItemClicked.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FoodCheckAdapter adapter;
    final int position;

    ItemClickListener(FoodCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClicked(position);
    }
}
