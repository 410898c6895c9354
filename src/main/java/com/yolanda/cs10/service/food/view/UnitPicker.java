/*
 * Panel with a cyclic text wheel and a confirm button. The wheel's change callback stores its
 * newest value, and the button passes that stored value to the registered OnUnitCallBackListener.
 * Construction inflates the picker layout into this view, binds the fields and gives the title a
 * half-transparent theme background. initData supplies the labels, the header text and the visible
 * row count.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.food.view.interfce.OnWheelChangedListener;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UnitPicker extends LinearLayout implements OnWheelChangedListener {

	@ViewInject(id = R.id.unitThrees)
	FoodUnitView foodUnit;

	@ViewInject(id = R.id.unitTitle)
	TextView unitTitle;

	@ViewInject(click = "onClickUnit", id = R.id.getCategory)
	Button btn;

	OnUnitCallBackListener onUnitCallBack;
	int value;

	public UnitPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.food_unit_picker, this, true);
		FinalActivity.initInjectedView(this, view);
		initStyle();
	}

	private void initStyle() {
		int color = BaseApp.getThemeColor();
		int alphaColor = Color.argb(127, Color.red(color), Color.green(color),
				Color.blue(color));
		unitTitle.setBackgroundColor(alphaColor);
	}

	/**
	 * This view registers for change callbacks only here, so value stays 0 until initData has run
	 * and the wheel has reported a change.
	 */
	public void initData(String stringArr[], String msg, int visibleItems) {
		
		foodUnit.isCenter = true;
		foodUnit.setVisibleItems(visibleItems);
		foodUnit.setCyclic(true);
		foodUnit.setAdapter(new ArrayWheelAdapter<String>(stringArr));
		foodUnit.addChangingListener(this);
		unitTitle.setText(msg);
	}

	/**
	 * Sends the last stored wheel value; setOnUnitCallBack must have been called first.
	 */
	public void onClickUnit(View v) {

		onUnitCallBack.onCategoryUnit(value);
	}

	@Override
	public void onLayChanged(FoodUnitView wheel, int oldValue, int newValue,
			LinearLayout body) {
		value = newValue;

	}

	public void setOnUnitCallBack(OnUnitCallBackListener onUnitCallBack) {
		this.onUnitCallBack = onUnitCallBack;
	}

	public interface OnUnitCallBackListener {
		
		public void onCategoryUnit(int value);

	}

}
