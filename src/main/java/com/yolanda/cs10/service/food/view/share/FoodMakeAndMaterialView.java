/*
 * Shows a dish's ingredient grid and its preparation text. The constructor inflates
 * food_material_make, injects the views and gives the two section headers a half-transparent theme
 * background. initData builds a FoodItemAdapter from the materials list and sets the cookery text.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.adapter.FoodItemAdapter;
import com.yolanda.cs10.common.view.ExpandGridView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 食物材料和制作,公共类
 */
public class FoodMakeAndMaterialView extends LinearLayout {

	@ViewInject(id = R.id.food_make_title)
	TextView titleTv;
	@ViewInject(id = R.id.food_material)
	TextView foodMaterial;
	@ViewInject(id = R.id.food_make)
	TextView foodMake;
	
	@ViewInject(id = R.id.materialLv)
	ExpandGridView materialGridView;
	@ViewInject(id = R.id.make_food_info)
	TextView FoodmakeInfoTv;
	
	TextView []tvs;
	
	public FoodMakeAndMaterialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    View view = LayoutInflater.from(context).inflate(R.layout.food_material_make, this, true);
	    FinalActivity.initInjectedView(this, view);
	    initStyle();
	}

	private void initStyle() {
		// The array holds all four labels, but only indices 1 and 2, the material and make
		// headers, are restyled.
		tvs = new TextView[]{titleTv, foodMaterial, foodMake, FoodmakeInfoTv};
		for (int i = 0; i < tvs.length; i++) {
            if(i == 1 || i == 2){
            	int themeColor= BaseApp.getThemeColor();
                // Alpha 127 of 255 is about half opacity, for example theme 0xFF3399CC becomes
                // 0x7F3399CC.
                int argb= Color.argb(127, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
                tvs[i].setBackgroundColor(argb);
            }
        }
	}

	/**
	 * 初始化数据 
	 */
	public void initData(Food food) {
		// A null or empty list leaves the grid untouched, so any earlier adapter stays in place.
		if (food.materials != null && food.materials.size() > 0) {
			FoodItemAdapter adapter = new FoodItemAdapter(getContext(), food.materials);
			materialGridView.setAdapter(adapter);
		}

		// The cookery text is set every time, whatever the materials.
		FoodmakeInfoTv.setText(food.cookery);
	}

}
