/*
 * Compound view showing a food or sport record's meal category and intake amount in two tappable
 * rows. The constructor inflates food_cate_weight into this layout, injects the child views, sets
 * plain typefaces and registers both rows for clicks. initData fills the labels by food.type,
 * where 2 means sport; the meal comes from FoodApi.mealName and the amount text from calories and
 * volume. Taps are forwarded to OnClickRecordCallBack. setCatgory and setIntakeValue overwrite
 * single rows later, and setType must come before initData because it changes which meal index is
 * used.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 食物分类添加重量，公共类
 */
public class FoodAddRecords extends LinearLayout implements View.OnClickListener {

    @ViewInject(id = R.id.categoryName)
    TextView categoryName;
    @ViewInject(id = R.id.food_weight)
    TextView foodWeight;
    @ViewInject(id = R.id.weightUnit)
    TextView weightUnit;
    @ViewInject(id = R.id.food_category)
    TextView foodCategory;

    @ViewInject(id = R.id.one_fragment)
    View viewOne;
    @ViewInject(id = R.id.two_fragment)
    View viewTwo;

    /**
     * Groups the four labels so the typeface loop can reach them.
     */
    private TextView[] tvs;
    
    /**
     * 0:单纯的食物，1烹饪，2运动
     */
    int  type;
    
    /**
     * This must be set before either row is tapped, because onClick calls it without a null check.
     */
    OnClickRecordCallBack clickCallback;

    public FoodAddRecords(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is inflated with attachToRoot true, so the injected fields resolve inside this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.food_cate_weight, this, true);
        FinalActivity.initInjectedView(this, view);
        initStyle();
    }


    /**
     * 初始化数据
     */
    public void initData(Food food) {
    	if(food.type==2) {
    		categoryName.setText(getResources().getString(R.string.food_sport_category));
    		weightUnit.setText(getResources().getString(R.string.food_sport_long));
    	} else {
    		categoryName.setText(getResources().getString(R.string.food_change_category));
    		weightUnit.setText(getResources().getString(R.string.food_change_intake));
    	}
    	
    	int mealType= 0;
    	// Sport entries, or any entry when this view's type is 2: both branches end up using
    	// FoodApi.session.index.
    	if(food.type==2 || type==2) {
    		if(FoodApi.session.index==food.category+6) {
    			mealType= food.category +6;
    		} else {
    			mealType= FoodApi.session.index;
    		}
    	} else {
    		// Plain food and cooking entries use their own category as the meal index.
    		mealType= food.category;
    	}
        foodCategory.setText(FoodApi.mealName(mealType));

    	if(food.type==2) {
    		// A zero sport duration is written back as 60 on the passed Food itself, so the
    		// calorie estimate and any later use of that object see 60.
    		if(food.volume == 0) {
    			food.volume= 60;
    			foodWeight.setText(FoodApi.estimateSportCalories(food) + "kcal" +  "/" + food.volumeUnit + getResources().getString(R.string.sport_time));
    		} else {
    			foodWeight.setText(FoodApi.estimateSportCalories(food) + "kcal" +  "/" + food.volume + getResources().getString(R.string.sport_time));
    		}
    	} else {
    		// With no volume the per-unit values are shown, for example caloriesUnit 116 and
    		// volumeUnit 100 give "116kcal/100" followed by the unit string.
    		if(food.volume == 0) {
    			foodWeight.setText(food.caloriesUnit + "kcal" +  "/" + food.volumeUnit + getResources().getString(R.string.food_unit));
    		} else {
    			foodWeight.setText(food.calories + "kcal" +  "/" + food.volume + getResources().getString(R.string.food_unit));
    		}
    	}
    }

    /**
     * 初始化状态
     */
    public void initStyle() {
        // The array only serves the typeface loop below.
        tvs = new TextView[]{categoryName, foodCategory, weightUnit, foodWeight};

        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTypeface(Typeface.DEFAULT);
        }
        viewOne.setOnClickListener(this);
        viewTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        
        // Only the two rows are registered, so any click that is not one_fragment comes from
        // two_fragment.
        if(v.getId() == R.id.one_fragment)
            clickCallback.onCategory();
        else
            clickCallback.onIntakeValue();
    }

    /**
     * 点击事件的回调
     *
     * @param clickCallback 接口
     */
    public void setClickCallback(OnClickRecordCallBack clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 设置分类
     */
    public void setCatgory(int category) {
        // The category goes straight to mealName, without the sport-session adjustment in
        // initData.
        foodCategory.setText(FoodApi.mealName(category));
    }

    /**
     * 设置摄入的值
     *
     * @param unit
     */
    public void setIntakeValue(Food food, String unit) {
        // The caller supplies the unit suffix, and calories and volume are shown without a zero
        // fallback.
        foodWeight.setText(food.calories + "kcal" +  "/" + food.volume + unit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the layout itself is consumed, so it never reaches views behind it;
        // children still receive their clicks first.
        return true;
    }


	/**
	 * This changes how initData picks the meal index, so it must be set before calling initData.
	 */
	public void setType(int type) {
		this.type= type;
	}	

    /**
     * 更改值的回调
     */
    public interface OnClickRecordCallBack {
        /**
         * 分类回调
         */
        void onCategory();

        /**
         * 数值回调
         */
        void onIntakeValue();
    }
}
