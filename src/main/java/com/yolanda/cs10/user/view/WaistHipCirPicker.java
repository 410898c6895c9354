/*
 * Panel with two number pickers for waist and hip circumference in centimetres, each limited to
 * 30–180 and defaulting to 80. The constructor injects the views, colours the labels and applies
 * initStyle. setCurWaistHip stores new starting values and reruns initStyle to push them into the
 * pickers. The confirm button reads both pickers and passes them to OnWaistHipCallBack without
 * hiding the panel.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class WaistHipCirPicker extends LinearLayout {

	@ViewInject(id = R.id.lineView)
	ImageView lineView;

	@ViewInject(id = R.id.waistTv)
	TextView waistTv;

	@ViewInject(id = R.id.hipTv)
	TextView hipTv;

	@ViewInject(id = R.id.framlayoutWaist)
	View framlayoutWaist;

	@ViewInject(id = R.id.framlayoutHip)
	View framlayoutHip;

	@ViewInject(id = R.id.waist_circumference)
	NumberPicker waistPicker;

	@ViewInject(id = R.id.hip_circumference)
	NumberPicker hipPicker;

	@ViewInject(click = "onClickGetWaistHip", id = R.id.waisthipBtn)
	Button waisthipBtn;

	OnWaistHipCallBack waistHipCallBack;
	/**
	 * Starting values that initStyle copies into the pickers, kept until setCurWaistHip replaces
	 * them.
	 */
	private int curWaist = 80, curHip = 80;

	public WaistHipCirPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		FinalActivity.initInjectedView(this, LayoutInflater.from(context).inflate(R.layout.analyzer_hip_picker, this, true));
		waistTv.setTextColor(BaseApp.getThemeColor());
		hipTv.setTextColor(BaseApp.getThemeColor());
		initStyle();
	}

	/**
	 * Besides the ranges and current values, each call re-applies the theme colour to the button,
	 * the divider and the 1dp borders of both frames.
	 */
	private void initStyle() {
		waistPicker.setMaxValue(180);
		waistPicker.setMinValue(30);
		waistPicker.setCurValue(curWaist);
		waistPicker.setFocusable(true);
		waistPicker.setFocusableInTouchMode(true);
		waistPicker.setBackgroundID(R.drawable.select_numberbackground_year);
		waistPicker.setLabel("cm");

		hipPicker.setMaxValue(180);
		hipPicker.setMinValue(30);
		hipPicker.setCurValue(curHip);
		hipPicker.setFocusable(true);
		hipPicker.setFocusableInTouchMode(true);
		hipPicker.setBackgroundID(R.drawable.select_numberbackground_year);
		hipPicker.setLabel("cm");

		StateListDrawable drawable = (StateListDrawable) waisthipBtn.getBackground();
		GradientDrawable gradientDrawable = (GradientDrawable) (drawable.getCurrent());
		gradientDrawable.setColor(BaseApp.getThemeColor());
		// The frame backgrounds are cast to GradientDrawable, so the layout must give both frames
		// a shape drawable.
		lineView.setBackgroundColor(BaseApp.getThemeColor());
		((GradientDrawable) framlayoutWaist.getBackground()).setStroke(DensityUtil.
		dp2px(1.0F), BaseApp.getThemeColor());
		((GradientDrawable) framlayoutHip.getBackground()).setStroke(DensityUtil.
		dp2px(1.0F), BaseApp.getThemeColor());
	}

	/**
	 * Only reports the values; closing or hiding the panel is left to the callback, which must be
	 * set before the button is tapped.
	 */
	public void onClickGetWaistHip(View view) {
		int waist = waistPicker.getValue();
		int hip = hipPicker.getValue();
		waistHipCallBack.waistHip(waist, hip);
	}

	/**
	 * Consumes every touch that reaches the layout itself, so taps on empty parts of the panel
	 * never fall through to the parent or to views beneath it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * invalidate only asks for a redraw; the new values reach the pickers through initStyle.
	 */
	public void setCurWaistHip(int waist, int hip) {
		curWaist = waist;
		curHip = hip;
		initStyle();
		invalidate();
	}

	public void setWaistHipCallBack(OnWaistHipCallBack waistHipCallBack) {
		this.waistHipCallBack = waistHipCallBack;
	}

	public interface OnWaistHipCallBack {

		public void waistHip(int waist, int hip);
	}
}
