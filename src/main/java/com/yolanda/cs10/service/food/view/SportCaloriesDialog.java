/*
 * Picker dialog with three number wheels for calories, body weight and exercise minutes. The
 * PickerDialog superclass takes its layout from getLayoutResId, and this constructor body relies
 * on the injected fields already being bound when it runs. Callers set a listener and call
 * initData with starting values. On OK the listener receives the three picked values, then the
 * dialog closes.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.common.view.PickerDialog;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 运动热量选择器
 */
public class SportCaloriesDialog extends PickerDialog{

	
	@ViewInject(id = R.id.sportCalories)
	NumberPicker sportCalories;
	@ViewInject(id = R.id.sportWeight)
	NumberPicker sportWeight;
	@ViewInject(id = R.id.sportTime)
	NumberPicker sportTime;
	@ViewInject(id = R.id.pickerLineOne)
	ImageView  one;
	@ViewInject(id = R.id.pickerLineTwo)
	ImageView two;
	@ViewInject(click="onCancelClick",id = R.id.cancelBtn)
	Button cancelBtn;
	@ViewInject(click="onOkClick",id = R.id.okBtn)
	Button okBtn;
	
	SportCaloriesListener listener;
	
	public SportCaloriesDialog(Context context) {
		super(context);
		// Tints both divider lines with the theme color.
		ImageView imgs[] = { one, two};
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setBackgroundColor(BaseApp.getThemeColor());
		}
		
		NumberPicker pickers[] = { sportCalories, sportWeight,sportTime };
		for (int i = 0; i < pickers.length; i++) {
			pickers[i].setBackgroundID(R.drawable.select_numberbackground_year);
			pickers[i].setFocusable(true);
			pickers[i].setFocusableInTouchMode(true);
		}
	}
	
	@Override
	protected void initStyle() {
		
	}
	
	/**
	 * Ranges are calories 1–200 kcal, weight 5–150 kg and time 5–60 minutes. Each starting value
	 * is applied after its range is set.
	 */
	public void initData(int sportCaloD,int sportWeightD,int sportTimeD){
		
		sportCalories.setMinValue(1);
		sportCalories.setMaxValue(200);
		sportCalories.setCurValue(sportCaloD);
		sportCalories.setLabel("kcal");
		
		sportWeight.setMinValue(5);
		sportWeight.setMaxValue(150);
		sportWeight.setCurValue(sportWeightD);
		sportWeight.setLabel("kg");
		
		sportTime.setMinValue(5);
		sportTime.setMaxValue(60);
		sportTime.setCurValue(sportTimeD);
		sportTime.setLabel("分钟");
		
		
		
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.sport_calories_dialog;
	}
	
	public void onCancelClick(){
		
		dismiss();
	}
	
	/**
	 * Values are passed in the interface's order. setListener must have been called first, since
	 * the listener is invoked without a null check.
	 */
	public void onOkClick(){
		
		int curSportCal=sportCalories.getValue();
		int curWeight=sportWeight.getValue();
		int curTime=sportTime.getValue();
		listener.sportCalories(curSportCal, curWeight, curTime);
		dismiss();
		
	}
	
	public void setListener(SportCaloriesListener listener) {
		this.listener = listener;
	}

	public interface SportCaloriesListener {

		public void sportCalories(int sportCalories,int sportWeight,int sportTime);
	}

}
