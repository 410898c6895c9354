/*
 * Lists FoodItem entries by name and amount. When visibleLimit is above 5, it adds one last row
 * whose label switches between 展开 and 收起. Clicking that row goes through
 * QuickRawMaterialMoreClickListener, which flips the public expandState and calls the
 * FoodLoadListener, so that listener must be set before the click.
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
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.model.FoodItem;

import java.util.List;

/**
 * 快速records食材适配器
 */
public class QuickRawMaterialAdapter extends BaseAdapter {
	Context context; 
	List<FoodItem> items; 
	FoodLoadListener listener;
	public int visibleLimit;
	public int expandState; //0:展开 1:收起
	
	public QuickRawMaterialAdapter(Context context, List<FoodItem> items, int visibleLimit) {
		super();
		this.context = context;
		this.items = items;
		this.visibleLimit = visibleLimit;
	}
	
	public void setListener(FoodLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Example: visibleLimit 8 with three items gives four rows, and position 3 is the toggle
		// row.
		return visibleLimit > 5 ? items.size() + 1 : items.size();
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
		return items.size() > position ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The toggle row is built again on every call; its label follows expandState, with 0
		// giving 展开 and 1 giving 收起.
		if (position == items.size()) {
			convertView = LayoutInflater.from(context).inflate(R.layout.food_quick_raw_material_item_more, parent, false);
			TextView moreTextView = (TextView) convertView.findViewById(R.id.rawMaterialMoreTv);
			moreTextView.setText(expandState == 0 ? "展开" : "收起");
			// Alpha 178 of 255 draws the label at about 70 percent opacity.
			moreTextView.setTextColor(Color.argb(178, 40, 152, 251));
			moreTextView.setOnClickListener(new QuickRawMaterialMoreClickListener(this, moreTextView));
		} else {
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.food_quick_raw_material_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.nameTv);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.rawMaterialWeightTv);
				holder.rootView = convertView.findViewById(R.id.topLine);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			FoodItem food = items.get(position);
			holder.titleView.setText(food.name);
			// A blank unit falls back to g; otherwise the unit follows the value directly with no
			// space.
			if (StringUtils.isBlank(food.unit)) {
				holder.subtitleView.setText(food.value + "g");
			} else {
				holder.subtitleView.setText(food.value + food.unit);
			}
			
			// Only position 0 shows the top line; recycled rows are set back to GONE because they
			// may have been row 0.
			if (position == 0) {
				holder.rootView.setVisibility(View.VISIBLE);
			} else {
				holder.rootView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
