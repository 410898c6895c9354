/*
 * A form view with a name field and two energy fields, where typing in the kilocalorie or
 * kilojoule field rewrites the other through EnergyUtil conversions. getCalories and getName read
 * back the entered values. It also declares the FoodDialogAdapter callback interface for delete
 * and confirm actions.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.EnergyUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class FoodQuickChooseView extends FrameLayout implements TextWatcher {
	@ViewInject(id = R.id.dialogUnit)
	TextView dialogUnit;
	@ViewInject(id = R.id.nameEd)
	public EditText nameEd;
	@ViewInject(id = R.id.caloryEd)
	public EditText caloryEd;
	@ViewInject(id = R.id.calorykjEd)
	public EditText calorykjEd;
	@ViewInject(click = "onDeleteClicked", id = R.id.deleteIv)
	ImageButton deleteBtn;

	public FoodQuickChooseView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(R.layout.food_quick_choose_dialog,
				this, true);
		FinalActivity.initInjectedView(this, childView);
		// One listener serves both fields, and onTextChanged decides which way to convert by
		// checking focus.
		caloryEd.addTextChangedListener(this);
		calorykjEd.addTextChangedListener(this);
	}

	public int getCalories() {
		String calories = caloryEd.getText().toString();
		// An empty field gives 0; text that is not an integer makes parseInt throw
		// NumberFormatException.
		return calories.length() > 0 ? Integer.parseInt(calories) : 0;
	}

	public String getName() {
		return nameEd.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 千卡与千焦互相换算
		if (caloryEd.hasFocus()) {
			// An empty field counts as 0 before conversion.
			int milage = caloryEd.getText().toString().equals("") ? 0
					: Integer.parseInt(caloryEd.getText().toString());
			String kmstring = EnergyUtil.caloriesToJoules(milage) + "";
			if (!kmstring.equals(calorykjEd.getText().toString())) {
				calorykjEd.setText(kmstring);
			}
		}
		if (calorykjEd.hasFocus()) {
			int milage = calorykjEd.getText().toString().equals("") ? 0
					: Integer.parseInt(calorykjEd.getText().toString());
			String milestring = EnergyUtil.joulesToCalories(milage) + "";
			if (!milestring.equals(caloryEd.getText().toString())) {
				caloryEd.setText(milestring);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 功能：食物Dialog回调接口
	 */
	public interface FoodDialogAdapter {

		public void onDeleteClicked();

		public void onPositiveClicked(String demo, int weight);

		public boolean showDelete();
	}

}
