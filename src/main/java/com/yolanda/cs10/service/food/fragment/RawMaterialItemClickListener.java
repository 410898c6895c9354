/*
 * Fills RawMaterialsFragment's name and kg fields from the tapped ingredient and records its index
 * in curPosition.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.model.FoodMaterial;

class RawMaterialItemClickListener implements AdapterView.OnItemClickListener{

    final RawMaterialsFragment owner;

    RawMaterialItemClickListener(RawMaterialsFragment rawMaterialsFragment) {
        owner = rawMaterialsFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // curPosition is stored before the lookup, so later code reading it sees the tapped row.
        owner.curPosition = i;
        FoodMaterial material = owner.data.get(owner.curPosition);
        owner.name.setText(material.getName());
        // Appending an empty string turns the value into text, whatever its numeric type.
        owner.kg.setText(material.getValue() + "");
    }
}
