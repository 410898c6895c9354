/*
 * Lists FoodMaterial entries by name and amount. When visibleLimit is above 5, it adds one last
 * row whose label switches between 展开 (expand) and 收起 (collapse). Clicking that row goes through
 * RawMaterialMoreClickListener, which flips the public expandState and calls the
 * RawMaterialMoreListener, so that listener must be set before the click.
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
import com.yolanda.cs10.model.FoodMaterial;

import java.util.List;

/**
 * 食材适配器
 */
public class FoodMaterialAdapter extends BaseAdapter {
	Context context; 
	List<FoodMaterial> materials; 
	RawMaterialMoreListener listener;
	public int visibleLimit;
	public int expandState; //0:展开 1:收起
	
	public FoodMaterialAdapter(Context context, List<FoodMaterial> materials, int visibleLimit) {
		super();
		this.context = context;
		this.materials = materials;
		this.visibleLimit = visibleLimit;
	}
	
	public void setListener(RawMaterialMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Example: visibleLimit 6 with four materials gives five rows, and position 4 is the
		// toggle row; visibleLimit 5 or less gives no toggle row.
		return visibleLimit > 5 ? materials.size() + 1 : materials.size();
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
		return materials.size() > position ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The toggle row is inflated again on every call, and its own view type keeps it out of
		// the recycling used by material rows.
		if (position == materials.size()) {
			convertView = LayoutInflater.from(context).inflate(R.layout.food_quick_raw_material_item_more, parent, false);
			TextView moreTextView = (TextView) convertView.findViewById(R.id.rawMaterialMoreTv);
			moreTextView.setText(expandState == 0 ? "展开" : "收起");
			// Alpha 178 of 255 draws the label at about 70 percent opacity.
			moreTextView.setTextColor(Color.argb(178, 40, 152, 251));
			moreTextView.setOnClickListener(new RawMaterialMoreClickListener(this, moreTextView));
		} else {
			RawMaterialViewHolder holder;
			if (convertView == null) {
				holder = new RawMaterialViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.food_quick_raw_material_item, parent, false);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
				holder.weightView = (TextView) convertView.findViewById(R.id.rawMaterialWeightTv);
				holder.divider = convertView.findViewById(R.id.topLine);
				convertView.setTag(holder);
			} else {
				holder = (RawMaterialViewHolder) convertView.getTag();
			}
			FoodMaterial material = materials.get(position);
			holder.nameView.setText(material.getName());
			// A blank unit falls back to a g suffix; otherwise the unit follows the value with no
			// space.
			if (StringUtils.isBlank(material.getUnit())) {
				holder.weightView.setText(material.getValue() + "g");
			} else {
				holder.weightView.setText(material.getValue() + material.getUnit());
			}
			
			// Only the first row shows its top line; the GONE branch is needed because a recycled
			// row may once have been row 0.
			if (position == 0) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
