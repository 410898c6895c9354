/*
 * Shows FoodItem names with their per_value texts, styles position 0 as a header, and adds one
 * last row that hides both texts and shows a container instead. Clicking that row calls
 * ExpandListener.onExtend when state is 1 and onShrink otherwise. The click leaves state as it is,
 * so the owner must update it through setState, and the listener must be set first.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.FoodItem;

import java.util.List;

public class NutritionAdapter extends BaseAdapter implements View.OnClickListener{
	Context context;
	List<FoodItem> items;
	
	ExpandListener listener;
	public int state = 1;	//1: expand, otherwise shrink
	
	public NutritionAdapter(Context context, List<FoodItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	private void bindItemView(int position, NutritionViewHolder holder, View convertView) {
		FoodItem item = items.get(position);
		TextView[] views = { holder.nameView, holder.kcalView };
		views[0].setText(item.name);
		if (position == 1) {
			views[1].setText(item.per_value);
		} else {
			views[1].setText(item.per_value);
		}
		holder.container.setVisibility(View.GONE);
		if (position == 0) {
			int color = Color.parseColor("#808080");
			// Keeps the parsed color's red, green and blue values and sets alpha to 127 of 255,
			// about half opacity.
			convertView.setBackgroundColor(Color.argb(127, Color.red(color), Color.green(color), Color.blue(color)));
			views[0].setTextColor(Color.WHITE);
			views[1].setTextColor(Color.WHITE);
		} 
	}
	
	private void bindMoreView(NutritionViewHolder holder, int position, View convertView) {
		holder.nameView.setVisibility(View.GONE);
		holder.kcalView.setVisibility(View.GONE);
		holder.container.setVisibility(View.VISIBLE);
		convertView.setOnClickListener(this);
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public void setListener(ExpandListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Separate types for the header, the items and the last row keep the header colors and the
		// hidden texts from reaching other rows when views are recycled.
		return 3;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
        // Example: with four items, position 0 gives type 0, positions 1 to 3 give type 1, and
        // position 4 gives type 2.
        return position == 0 ? 0 : position < items.size() ? 1 : 2;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NutritionViewHolder holder;
		if (convertView == null) {
			holder = new NutritionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.food_nutrition_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.nutrtionNameTv);
			holder.kcalView = (TextView) convertView.findViewById(R.id.nutrtionKcal);
			holder.container = convertView.findViewById(R.id.food_linear);
			convertView.setTag(holder);
		} else {
			holder = (NutritionViewHolder) convertView.getTag();
		}
		if (position < items.size()) {
			bindItemView(position, holder,convertView);
		} else {
			bindMoreView(holder, state, convertView);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (state == 1) {
			listener.onExtend();
		} else {
			listener.onShrink();
		}
	}

}
