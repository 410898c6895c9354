/*
 * Shows FoodItem entries with one text view per row, and reuses recycled rows through a holder
 * kept in each row's tag. The list is kept by reference, so getCount and getView both read
 * whatever it holds when they are called.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.model.FoodItem;

import java.util.List;

public class FoodItemAdapter extends BaseAdapter {
	Context context;
	List<FoodItem> items;
	
	public FoodItemAdapter(Context context, List<FoodItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodItemViewHolder holder;
		if (convertView == null) {
			holder = new FoodItemViewHolder();
			// A row is inflated only when no recycled row is given, so the holder lookup runs once
			// per new row.
			convertView = LayoutInflater.from(context).inflate(R.layout.food_metarial_item, null, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_kcalOneTv);
			convertView.setTag(holder);
		} else {
			holder = (FoodItemViewHolder) convertView.getTag();
		}
		FoodItem item = items.get(position);
		// Shows the name passed through StringUtils.ellipsize with limit 6, then a space, then
		// per_value.
		holder.nameView.setText(StringUtils.ellipsize(item.name, 6) + " " + item.per_value);
		return convertView;
	}

}
