/*
 * Stores this field's row position in the adapter whenever the field's focus changes, so a redrawn
 * list can give focus back to that row.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;

class NutrientFocusListener implements View.OnFocusChangeListener {
	private final NutrientInputAdapter adapter;
	final int position;

	NutrientFocusListener(NutrientInputAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Also runs when focus is lost, so the value is the last row whose field changed focus.
		adapter.focusedPosition = position;
	}
}
