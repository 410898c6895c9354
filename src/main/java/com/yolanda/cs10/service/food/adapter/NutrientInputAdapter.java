/*
 * Shows one editable row per FoodItem, with its name, value and unit. Text typed in a field is
 * parsed by NutrientTextWatcher, stored in that item, and the whole list is passed to the
 * NutrientChangeListener, which must be set before any input. NutrientFocusListener keeps
 * focusedPosition up to date so a redrawn list refocuses the same row.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.FoodItem;

import java.util.List;

public class NutrientInputAdapter extends BaseAdapter {
	Context context; 
	List<FoodItem> items; 
	/**
	 * -1 means no field has changed focus yet, so no row requests focus.
	 */
	int focusedPosition = -1;
	/**
	 * Overwritten by every getView call, so it refers to the row built last.
	 */
	NutrientViewHolder holder;
	NutrientChangeListener listener;
	
	public NutrientInputAdapter(Context context, List<FoodItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setChangeListener(NutrientChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new NutrientViewHolder();	
		// A new row is inflated on every call; addTextChangedListener adds watchers rather than
		// replacing them, so a reused field would pile up watchers from earlier positions.
		convertView = LayoutInflater.from(context).inflate(R.layout.food_input_nutrient_item, parent, false);
		holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
		holder.inputView = (EditText) convertView.findViewById(R.id.inputEt);
		holder.unitView = (TextView) convertView.findViewById(R.id.unitTv);
		holder.inputView.setFocusable(true);
		holder.inputView.setFocusableInTouchMode(true);
		FoodItem item = items.get(position);
		holder.nameView.setText(item.getName());
		// A value of exactly 0 shows an empty field; 2.5 shows as 2.5.
		holder.inputView.setText(item.getValue() == 0.0f ? "" : item.getValue() + "");
		holder.unitView.setText(item.getUnit());
		// Even rows use the system_set_white color resource and odd rows use plain white.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.system_set_white));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}
		if (focusedPosition == position) {
			holder.inputView.requestFocus();
		}
		holder.inputView.setOnFocusChangeListener(new NutrientFocusListener(this, position));
		holder.inputView.addTextChangedListener(new NutrientTextWatcher(this, position));
		return convertView;
	}
	
}
