/*
 * Flips the checked flag stored for its row in the adapter's shared Boolean list, then reports the
 * whole list and the new state to the adapter listener.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
    final FoodCheckAdapter adapter;
    int position;

    public CheckToggleListener(FoodCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The new state is derived from the list, not from the CheckBox, and getView reads the
        // same list on every bind.
        Boolean checked = !adapter.checked.get(position);
        adapter.checked.set(position, checked);
        adapter.listener.onCheckChanged(adapter.checked, checked);
    }
}
