/*
 * Lists foods by name and calories and adds one last row labelled for manual adding. The two kinds
 * of row have separate view types, and both use the same layout with a holder kept in the row tag.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Food;

import java.util.List;

public class FoodListAdapter extends BaseAdapter {
	Context context;
	List<Food> foods;

	public FoodListAdapter(Context context, List<Food> foods) {
		this.context = context;
		this.foods = foods;
	}

	private View createView(FoodViewHolder holder) {
		View view = LayoutInflater.from(context).inflate(R.layout.food_detail_item, null);
		holder.nameView = (TextView) view.findViewById(R.id.nameTv);
		holder.calorieView = (TextView) view.findViewById(R.id.caloryTv);
		view.setTag(holder);
		return view;
	}

	@Override
	public int getCount() {
		// Example: three foods give four rows, positions 0 to 2 for foods and 3 for the manual
		// row.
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
        return position < foods.size() ? 0 : 1;
    }
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodViewHolder holder;
		if (position < foods.size()) {
			if (convertView == null) {
				holder = new FoodViewHolder();
				convertView = createView(holder);
			} else {
				holder = (FoodViewHolder) convertView.getTag();
			}
			Food item = foods.get(position);
			String name = item.name;
			// A non-empty demo goes in parentheses after the name: name Rice with demo cooked
			// shows Rice(cooked).
			if (item.demo != null && item.demo.length() > 0) {
				name += "(" + item.demo + ")";
			}
			holder.nameView.setText(name);
			holder.calorieView.setText(item.calories + "");
		} else {
			// This new holder is used only when a view is inflated; a recycled row's tagged holder
			// replaces it. The calorie view is left as it is.
			holder = new FoodViewHolder();
			if (convertView == null) {
				convertView = createView(holder);
			} else {
				holder = (FoodViewHolder) convertView.getTag();
			}
			// The label means add manually.
			holder.nameView.setText("手动添加");
		}
		return convertView;
	}

}
