/*
 * Builds one FoodLevelItemView per food and stores it in an array indexed by position, so a
 * position always gets back its own view instead of a recycled one. The constructor makes the
 * adapter the ListView's click handler. A click passes the food at that position to the
 * FoodLevelListener, which must be set first.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.view.share.FoodLevelItemView;

import java.util.List;

public class FoodLevelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	Context context;
	List<Food> foods;
	FoodLevelItemView[] itemViews;
	FoodLevelListener listener;
	int level;
	
	public FoodLevelAdapter(Context context, List<Food> foods, ListView listView, int level) {
		super();
		this.context = context;
		this.foods = foods;
		listView.setOnItemClickListener(this);
		// Sized from getCount after foods is assigned; a null list gives length 0.
		itemViews = new FoodLevelItemView[getCount()];
		this.level = level;
	}
	
	public void setListener(FoodLevelListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return foods != null ? foods.size() : 0;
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
		// convertView is ignored; each position's view is created and filled with its food and
		// level only once.
		FoodLevelItemView itemView = itemViews[position];
		if (itemView == null) {
			itemView = new FoodLevelItemView(context);
			itemView.initData(foods.get(position), level);
			itemViews[position] = itemView;
		} 
		return itemView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onFoodLevel(foods.get(position));
	}
	
}
