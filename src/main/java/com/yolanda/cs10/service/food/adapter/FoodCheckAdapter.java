/*
 * Lists foods with a checkbox, name, calories and an upload-status label in each row. Checked
 * states come from a Boolean list that runs parallel to the food list, and CheckToggleListener
 * updates that list in place. Each bind attaches fresh click listeners that carry the row position
 * and call the adapter's FoodCheckListener, which must be set through setListener before any row
 * is clicked.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Food;

import java.util.List;

public class FoodCheckAdapter extends BaseAdapter {
    List<Food> foods;
    List<Boolean> checked;
    FoodCheckListener listener;

    Context context;

    /**
     * The checked list is raw-typed, and it must hold one Boolean per food at the same index
     * because getView reads checked.get(position).
     */
    public FoodCheckAdapter(Context ctx, List<Food> foods, List checked) {
        this.context = ctx;
        this.foods = foods;
        this.checked = checked;
    }

    /**
     * 设置监听器
     */
    public void setListener(FoodCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return foods.size();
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
        FoodCheckHolder holder;
        if (convertView == null) {
            holder = new FoodCheckHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.food_add_record_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            holder.infoLayout = convertView.findViewById(R.id.foodInfoLy);
            holder.nameView = (TextView) convertView.findViewById(R.id.foodNameTv);
            holder.caloriesView = (TextView) convertView.findViewById(R.id.foodCaloriesTv);
            holder.uploadStatusView = (TextView) convertView.findViewById(R.id.upLoadStatusTv);
            // The status colour is set once, when the row is inflated, with an alpha of 178 out of
            // 255.
            holder.uploadStatusView.setTextColor(Color.argb(178, 40, 152, 251));
            convertView.setTag(holder);
        } else {
            holder = (FoodCheckHolder) convertView.getTag();
        }
        holder.checkBox.setChecked(checked.get(position));
        // Listeners are recreated on each bind because a recycled row can show a new position; an
        // old listener would report the previous row's index.
        holder.checkBox.setOnClickListener(new CheckToggleListener(this, position));
        holder.infoLayout.setOnClickListener(new ItemClickListener(this, position));

        Food food = foods.get(position);
        holder.nameView.setText(food.name);
        holder.caloriesView.setText(food.calories + "kcal");
        // An upLoadStatus of 0 shows the first label, and any other value shows the second.
        holder.uploadStatusView.setText(food.upLoadStatus == 0 ? "上传" : "查看状态");
        holder.uploadStatusView.setOnClickListener(new AddFoodClickListener(this, position));

        // Even rows take a colour resource and odd rows plain white, giving alternating stripes.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.system_set_white));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }
}
