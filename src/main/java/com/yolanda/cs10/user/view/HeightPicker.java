/*
 * Single-column height picker whose views are bound by afinal's ViewInject. The constructor
 * inflates the layout and applies the range 80-220 with 165 as the start value and "cm" as the
 * label. The initData overloads change the current value, range or label and reapply all of them
 * through initStyle. The confirm button reports the picker's value to the HeightListener, and the
 * layout consumes every touch that reaches it.
 */
package com.yolanda.cs10.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HeightPicker extends LinearLayout {

	private int curValue = 165;
	private HeightListener mHeightListener;
	@ViewInject(id=R.id.height)
	NumberPicker numberHeight;

	@ViewInject(id=R.id.getHeight,click="onGetHeightClick")
	Button getHeight;
	
	private String userHeight;

	private int maxHeight = 220, minHeight = 80;
	String lable = "cm";

	public HeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.action_select_height, this,
				true);
		FinalActivity.initInjectedView(this, view);
		initStyle();
	}

	private void initStyle() {
		numberHeight.setMinValue(minHeight);
		numberHeight.setMaxValue(maxHeight);
		numberHeight.setCurValue(curValue);
		numberHeight.setFocusable(true);
		numberHeight.setFocusableInTouchMode(true);
		numberHeight.setBackgroundID(R.drawable.select_numberbackground_year);
		numberHeight.setLabel(lable);
		((GradientDrawable) ((StateListDrawable) getHeight.getBackground())
				.getCurrent()).setColor(BaseApp.getThemeColor());
		
	}

	public void initData(int userHeight) {
		this.curValue = userHeight;
		initStyle();
	}

	/**
	 * Argument order is current, max, min; for example, initData(170, 200, 100) limits the picker
	 * to 100-200, starting at 170.
	 */
	public void initData(int height, int maxHeight, int minHeight) {
		this.curValue = height;
		this.maxHeight = maxHeight;
		this.minHeight = minHeight;
		initStyle();
		postInvalidate();
	}

	public void initData(int initHeight, String lable) {
		this.curValue = initHeight;
		this.lable = lable;
		initStyle();
	}

	/**
	 * Called by afinal through the click binding on getHeight; the listener is invoked without a
	 * null check, so it must be set first.
	 */
	public void onGetHeightClick() {
		mHeightListener.onHeight(numberHeight.getValue());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	public void setHeightListener(HeightListener getUserInfo) {
		mHeightListener = getUserInfo;
	}

	public interface HeightListener {

		public void onHeight(int height);

	}

}
