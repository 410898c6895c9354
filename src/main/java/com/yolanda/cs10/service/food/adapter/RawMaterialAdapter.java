/*
 * Lists food materials, each row showing the material's name and its value with a gram suffix. Row
 * views are recycled through a RawMaterialHolder kept in the view's tag.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.FoodMaterial;

import java.util.List;

public class RawMaterialAdapter extends BaseAdapter {

    Context context;
    List<FoodMaterial> materials;

    public RawMaterialAdapter(Context context, List<FoodMaterial> materials) {
        this.context = context;
        this.materials = materials;
    }

    @Override
    public int getCount() {
        return materials.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the FoodMaterial; callers must index materials to get
        // the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RawMaterialHolder holder;
        if (convertView == null) {
            holder = new RawMaterialHolder();
            // Inflating with the parent and false sizes the row from the parent's layout params
            // without attaching it, since the list attaches rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.food_quick_raw_material_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
            holder.weightView = (TextView) convertView.findViewById(R.id.rawMaterialWeightTv);
            convertView.setTag(holder);
        } else {
            holder = (RawMaterialHolder) convertView.getTag();
        }

        FoodMaterial material = materials.get(position);
        holder.nameView.setText(material.getName());
        // For example, a value of 150 is shown as 150g.
        holder.weightView.setText(material.getValue() + "g");
        return convertView;
    }
}
