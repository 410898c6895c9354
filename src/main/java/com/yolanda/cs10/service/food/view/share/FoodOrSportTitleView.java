/*
 * Header card for a food, dish or sport, showing its image, calories per unit, name, uploader and
 * a favourite toggle. initData stores the Food, picks a local icon by type when there is no image
 * URL, formats the calorie text (per 60 kg for sport) and reads the stored state from
 * FoodApi.isStoredFood. Tapping the toggle flips isCollection and reports it to
 * OnCollectionFoodListener. setCollection sets the state and icon from outside.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 分类标题，主要初始化数据
 */
public class FoodOrSportTitleView extends FrameLayout implements View.OnClickListener {

	@ViewInject(id = R.id.food_categoryIv)
	CircleImageView iv;
	@ViewInject(id = R.id.food_kcal_g)
	TextView tvKcalG;
	@ViewInject(id = R.id.food_grade)
	ImageView gradeIv;
	@ViewInject(id = R.id.food_Name)
	TextView tvName;

	@ViewInject(id = R.id.uploadTv)
	TextView uploadTv;

	/**
	 * food
	 */
	Food food;

	
	/**
	 * The current favourite state, set by initData or setCollection and flipped on each tap.
	 */
	boolean isCollection;

	OnCollectionFoodListener onCollectionListener;

	public FoodOrSportTitleView(Context context) {
		super(context);
		init(context);
	}

	public FoodOrSportTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.food_cateogry, this, true);
		FinalActivity.initInjectedView(this, view);
		// The whole card is a click target, but onClick acts only on the food_grade icon.
		this.setOnClickListener(this);
		gradeIv.setOnClickListener(this);
	}

	public void initData(Food food) {
		this.food = food;

		// imageUrl must not be null, because equals is called on it.
		if (food.imageUrl.equals("")) {
			if (food.type == 0) {
				iv.setImageResource(R.drawable.food_food_nomral);
			} else if (food.type == 1) {
				iv.setImageResource(R.drawable.food_cook_nomral);
			} else {
				iv.setImageResource(R.drawable.food_sport_nomral);
			}
		} else {
			ImageUtils2.displayImage(food.imageUrl, iv);
		}
		if(food.type==2) {
			// For sport the figure is per 60 kg body weight, for example caloriesUnit 300 and
			// volumeUnit 60 give "300" plus the kcal unit plus "/60kg/60" plus the time string.
			tvKcalG.setText(food.caloriesUnit + getResources().getString(R.string.kcalunit) + "/60kg" + "/" + food.volumeUnit + getResources().getString(R.string.sport_time));
		} else {
			tvKcalG.setText(food.caloriesUnit + getResources().getString(R.string.kcalunit) +  "/" +food.volumeUnit+ getResources().getString(R.string.food_unit));
		}
		isCollection = FoodApi.isStoredFood(food);

		if (isCollection)
			gradeIv.setImageResource(R.drawable.food_hasstored_yes);
		else
			gradeIv.setImageResource(R.drawable.food_hasstored_no);

		// The name is cut to 12 by StringUtils.ellipsize.
		tvName.setText(StringUtils.ellipsize(food.name, 12));
		// The uploader line is written only when checkFlag is 1; otherwise uploadTv keeps whatever
		// text it had.
		if (food.checkFlag == 1) {
			uploadTv.setText("来自"+" "+food.uploader+" "+"的共享");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.food_grade) {
			// A tap only flips the flag, not the icon; the listener receives the new state and can
			// update the icon through setCollection. The listener must already be set.
			isCollection= !isCollection;
			onCollectionListener.onCollection(isCollection);
		}
	}

	/**
	 * 设置收藏状态
	 * 
	 * @param flag
	 *            true为收藏，false为没收藏
	 */
	public void setCollection(boolean flag) {
		isCollection= flag;
		if (isCollection) {
			gradeIv.setImageResource(R.drawable.food_hasstored_yes);
		} else {
			gradeIv.setImageResource(R.drawable.food_hasstored_no);
		}
	}

	public void setOnCollectionListener(OnCollectionFoodListener l) {
		onCollectionListener = l;
	}

    public interface OnCollectionFoodListener {
        /**
         * 收藏回调
         */
        void onCollection(boolean isCollection);

    }
}
