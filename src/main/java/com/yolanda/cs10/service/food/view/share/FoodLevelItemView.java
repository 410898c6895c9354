/*
 * List row for a food category, showing a round image, the name and an arrow tinted with the theme
 * color. initData either shows a local icon chosen by list position or loads the remote image.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 分类条目，主要初始化数据
 */
public class FoodLevelItemView extends FrameLayout {

	@ViewInject(id = R.id.food_level_Iv)
	CircleImageView ivCategory;
	
	@ViewInject(id = R.id.food_level_info)
	TextView tvInfo;
	
	@ViewInject(id = R.id.food_level_arrow)
	ImageView ivArrow;

	public FoodLevelItemView(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.food_level_item, this, true);
		FinalActivity.initInjectedView(this, view);
		initStyle();
	}
	
	private void initStyle() {
		ivArrow.setBackgroundColor(BaseApp.getThemeColor());
	}
	
	public void initData(Food food, int position){
		// imageUrl must not be null, because equals is called on it.
		if(food.imageUrl.equals("")){
			// Position 0 gets the food icon, position 1 the cooking icon, and every later position
			// the sport icon.
			if(position == 0){
				ivCategory.setImageResource(R.drawable.food_food_nomral);				
			} else if (position == 1){
				ivCategory.setImageResource(R.drawable.food_cook_nomral);
			} else {
				ivCategory.setImageResource(R.drawable.food_sport_nomral);
			}
		} else {
			// food_loading is shown until the remote image arrives.
			ImageUtils2.displayImageWithPlaceholder(food.imageUrl, ivCategory, R.drawable.food_loading);
		}
		tvInfo.setText(food.name);
	}

}
