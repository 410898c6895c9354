/*
 * Displays a food's description: the constructor inflates food_instructions into this layout and
 * injects the text view, and initData copies Food.desc into it.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Food;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 食物说明View 公共类
 */
public class FoodInstructionsView extends LinearLayout {
	@ViewInject(id = R.id.foodContentTv)
	TextView foodContentTv;
	
	public FoodInstructionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.food_instructions, this, true);
		FinalActivity.initInjectedView(this, view);
	}
	/**
	 * 初始化数据文字部分
	 */
	public void initData(Food food) {
		foodContentTv.setText(food.desc);
	}


}
