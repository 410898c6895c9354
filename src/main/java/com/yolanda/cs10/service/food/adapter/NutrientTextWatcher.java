package com.yolanda.cs10.service.food.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.util.StringUtils;

/**
 * After each edit, parses the field text into the FoodItem at its row.
 */
class NutrientTextWatcher implements TextWatcher {
	private final NutrientInputAdapter adapter;
	final int position;

	NutrientTextWatcher(NutrientInputAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Blank text leaves the stored value unchanged and sends no update. Text that is not a
		// number, such as a lone decimal point or minus sign, is handled the same way.
		if (!StringUtils.isBlank(s.toString())) {
			float parsed;
			try {
				parsed = Float.parseFloat(s.toString());
			} catch (NumberFormatException e) {
				return;
			}
			FoodItem value = adapter.items.get(position);
			value.setValue(parsed);
			// Reports the whole list, so setChangeListener must be called before any edit.
			adapter.listener.onChanged(adapter.items);
		}
	}
}
