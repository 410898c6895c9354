/*
 * Panel with hour and minute wheels for an exercise duration; its button converts the pick to
 * total minutes for a callback. Construction inflates the layout into this view, binds the
 * annotated fields and gives the title a half-transparent theme color. initData sets ranges and
 * starting values, and setListener must run before the button is pressed.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.service.food.view.interfce.OnWheelChangedListener;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SportPicker extends LinearLayout implements OnWheelChangedListener {

	String[] units;

	@ViewInject(id = R.id.title)
	TextView pickerTitle;
	
	@ViewInject(id = R.id.sportHour)
	NumberPicker sportHour;
	@ViewInject(id = R.id.sportMin)
	NumberPicker sportMin;
	@ViewInject(id = R.id.line_sport)
	ImageView line;
	
	@ViewInject(click="onClickSportNumber",id=R.id.sportBtn)
	Button sportBtn;
	
	OnSportCallBack callBack;

	public SportPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.sport_weight_picker, this, true);
		FinalActivity.initInjectedView(this, view);
		initStyle();

	}

	/**
	 * Alpha 127 of 255 keeps the theme hue at roughly half opacity.
	 */
	private void initStyle() {
		int color = BaseApp.getThemeColor();
		int alphaColor = Color.argb(127, Color.red(color), Color.green(color),
				Color.blue(color));
		pickerTitle.setBackgroundColor(alphaColor);
	}

	public void initData(int durH,int durM) {

		// A static call, so it changes a setting on the NumberPicker class rather than on these
		// two wheels only.
		NumberPicker.setAddZero(false);

		// Hours run 0–23 and minutes 0–59, so the largest total is 23*60+59 = 1439 minutes.
		sportHour.setMaxValue(23);
		sportHour.setMinValue(0);
		sportHour.setCurValue(durH);
		sportHour.setFocusable(true);
		sportHour.setFocusableInTouchMode(true);
		sportHour.setBackgroundID(R.drawable.select_numberbackground_year);
		line.setBackgroundColor(BaseApp.getThemeColor());

		sportHour.setLabel("时");

		sportMin.setMaxValue(59);
		sportMin.setMinValue(0);
		sportMin.setCurValue(durM);
		sportMin.setFocusable(true);
		sportMin.setLabel("分");
		sportMin.setFocusableInTouchMode(true);
		sportMin.setBackgroundID(R.drawable.select_numberbackground_year);
	}

	/**
	 * Empty, because the values are read straight from the wheels on click.
	 */
	@Override
	public void onLayChanged(FoodUnitView wheel, int oldValue, int newValue,
			LinearLayout body) {

	}
	
	public void onClickSportNumber(View v){
		
		int h=sportHour.getValue();
		int min=sportMin.getValue();
		
		// For example, 1 h 25 min gives 85.
		int time=h*60+min;
		
		// Called without a null check, so setListener must run first.
		callBack.sportTime(time);
		
	}
	
	public void setListener(OnSportCallBack callBack) {
		this.callBack = callBack;
	}

	public interface OnSportCallBack {

		public void sportTime(int totalMin);
	}
	
}
