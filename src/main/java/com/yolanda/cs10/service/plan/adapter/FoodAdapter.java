/*
 * Supplies rows for a food list: one row per Food showing its name, with any demo text in
 * parentheses, and its calories, followed by one extra trailing row labelled for manual entry.
 * Both row kinds are inflated from the same layout through createView, which stores a
 * FoodViewHolder as the view's tag so recycled views reuse their looked-up TextViews.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Food;

import java.util.List;

public class FoodAdapter extends BaseAdapter {

	Context context;
	List<Food> foods;

	public FoodAdapter(Context context, List<Food> foods) {
		this.context = context;
		this.foods = foods;
	}

	@Override
	public int getCount() {
		// One more than the list size to make room for the manual-entry row, so an empty list
		// still yields 1.
		return foods.size() + 1;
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
	public int getItemViewType(int position) {
		// Type 0 for food rows and type 1 for the trailing row, so a recycled view is only handed
		// back to the same kind of row.
		if (position < foods.size())
			return 0;
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodViewHolder viewholder;
		if (position < foods.size()) {
			if (convertView == null) {
				viewholder = new FoodViewHolder();
				convertView = createView(viewholder);
			} else {
				viewholder = (FoodViewHolder) convertView.getTag();
			}
			Food food = foods.get(position);
			String name = food.name;
			// Example: name "Rice" with demo "100g" shows "Rice(100g)"; a null or empty demo shows
			// the name alone.
			if (food.demo != null && food.demo.length() > 0)
				name = food.name + "(" + food.demo + ")";
			viewholder.nameView.setText(name);
			viewholder.caloryView.setText(food.calories + "");
		} else {
			viewholder = new FoodViewHolder();
			if (convertView == null) {
				convertView = createView(viewholder);
			} else {
				viewholder = (FoodViewHolder) convertView.getTag();
			}
			viewholder.nameView.setText("手动添加");
		}

		return convertView;
	}

	private View createView(FoodViewHolder viewholder) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.food_detail_item, null);
		viewholder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
		viewholder.caloryView = (TextView) convertView.findViewById(R.id.caloryTv);
		convertView.setTag(viewholder);
		return convertView;
	}
}
