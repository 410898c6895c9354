/*
 * Year, month and day picker widget whose child views are bound by afinal's ViewInject. The
 * two-argument constructor inflates the layout, injects the views and seeds changeYear. It then
 * styles the three NumberPickers from the range fields and registers itself as the month and year
 * listener. Month changes recompute the day maximum and year changes recompute February. The
 * confirm button formats the three values into a birthday string and hands it to the
 * BirthdayListener. The layout consumes every touch that reaches it.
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

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.util.DateUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DatePicker extends LinearLayout implements NumberPicker.ChangeMonthListener,
		NumberPicker.ChangeYearListener {

	@ViewInject(id = R.id.month)
	NumberPicker userMonth;

	@ViewInject(id = R.id.day)
	NumberPicker userDay;

	/**
	 * afinal routes clicks to onClickGetDate by method name, so renaming that method breaks the
	 * binding.
	 */
	@ViewInject(click = "onClickGetDate", id = R.id.birthdayBtn)
	Button birthdayBtn;

	@ViewInject(id = R.id.year)
	NumberPicker userYear;
	@ViewInject(id = R.id.line_date1)
	ImageView lineDate1;
	@ViewInject(id = R.id.line_date2)
	ImageView lineDate2;
	private BirthdayListener mGetUserInfoListener;

	private String birthday;

	public DatePicker(Context context) {
		super(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.activity_select_date, this,
				true);
		FinalActivity.initInjectedView(this, view);
		// Field initializers have already run here, so changeYear starts at 1990; onChangeMonth
		// uses it for February before any year change arrives.
		changeYear = curYear;
		initSetStyle();
		userMonth.setChangeValuesListener(this);
		userYear.setChangeYearListener(this);
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Range and current values for the three pickers; initSetStyle pushes them into the
	 * NumberPickers, so they must be set before it runs. The defaults are years 1900-2050 starting
	 * at 1990, months 1-12 and days 1-31.
	 */
	private int minYear = 1900, maxYear = 2050, curYear = 1990, minMonth = 1,
			maxMonth = 12, curMonth = 1, minDay = 1, maxDay = 31, curDay = 1,
			changeYear;

	/**
	 * Called again from onChangeMonth, so postInvalidate redraws the day picker after its range
	 * changes.
	 */
	private void initDay() {
		userDay.setMaxValue(maxDay);
		userDay.setMinValue(minDay);
		userDay.setCurValue(curDay);
		userDay.setFocusable(true);
		userDay.setFocusableInTouchMode(true);
		userDay.setBackgroundID(R.drawable.select_numberbackground_day);
		userDay.setLabel("日");
		userDay.postInvalidate();
	}

	private void initMonth() {
		userMonth.setMaxValue(maxMonth);
		userMonth.setMinValue(minMonth);
		userMonth.setCurValue(curMonth);
		userMonth.setFocusable(true);
		userMonth.setFocusableInTouchMode(true);
		userMonth.setBackgroundID(R.drawable.select_numberbackground_month);
		userMonth.setLabel("月");
	}

	/**
	 * Order is year, month, day, then theme colors. The button cast requires a StateListDrawable
	 * background whose current state is a GradientDrawable.
	 */
	private void initSetStyle() {
		initYear();
		initMonth();
		initDay();
		((GradientDrawable) ((StateListDrawable) birthdayBtn.getBackground())
				.getCurrent()).setColor(BaseApp.getThemeColor());
		lineDate1.setBackgroundColor(BaseApp.getThemeColor());
		lineDate2.setBackgroundColor(BaseApp.getThemeColor());
	}

	private void initYear() {
		userYear.setMaxValue(maxYear);
		userYear.setMinValue(minYear);
		userYear.setCurValue(curYear);
		userYear.setFocusable(true);
		userYear.setFocusableInTouchMode(true);
		userYear.setBackgroundID(R.drawable.select_numberbackground_year);
		userYear.setLabel("年");
	}

	public String getBrithday() {
		return birthday;
	}

	/**
	 * Changes only the current values, keeping the existing ranges, and reapplies everything.
	 */
	public void initData(int year, int month, int day) {
		this.curYear = year;
		this.curMonth = month;
		this.curDay = day;
		initSetStyle();
	}

	/**
	 * Each array is read as max, min, current; for example, year {2050, 1900, 1990} reproduces the
	 * defaults. An array with fewer than three elements throws ArrayIndexOutOfBoundsException.
	 */
	public void initData(int[] year, int[] month, int[] day) {
		this.maxYear = year[0];
		this.minYear = year[1];
		this.curYear = year[2];

		this.maxMonth = month[0];
		this.minMonth = month[1];
		this.curMonth = month[2];

		this.maxDay = day[0];
		this.minDay = day[1];
		this.curDay = day[2];
		initSetStyle();
		postInvalidate();
	}

	/**
	 * 是否是闰年
	 * 
	 * @param year
	 * @return
	 */
	public boolean isleapYear(int year) {
		boolean isLeapYear = false;
		// A year is leap if divisible by 4 and not by 100, or if divisible by 400: 2024 and 2000
		// are leap years, 1900 is not.
		if (year % 4 == 0 && year % 100 != 0 || year % 100 == 0
				&& year % 400 == 0) {
			isLeapYear = true;
		}
		return isLeapYear;

	}

	@Override
	public void onChangeMonth(int month) {
		// Sets the day range to the month's length and redraws the day picker. A year change redoes
		// only February's range, in onChangeYear.
		switch (month) {
		case 1:
			maxDay = 31;
			break;
		case 2:
			// Uses changeYear, the last year reported to onChangeYear, rather than reading the
			// year picker.
			if (isleapYear(changeYear)) {
				maxDay = 29;
			} else {
				maxDay = 28;
			}
			;
			break;
		case 3:
			maxDay = 31;
			break;
		case 4:
			maxDay = 30;
			break;
		case 5:
			maxDay = 31;
			break;
		case 6:
			maxDay = 30;
			break;
		case 7:
			maxDay = 31;
			break;
		case 8:
			maxDay = 31;
			break;
		case 9:
			maxDay = 30;
			break;
		case 10:
			maxDay = 31;
			break;
		case 11:
			maxDay = 30;
			break;
		case 12:
			maxDay = 31;
			break;
		// A value outside 1-12 leaves maxDay unchanged, but the day picker is still reinitialized.
		default:
			break;
		}
		initDay();
	}

	@Override
	public void onChangeYear(int year) {
		this.changeYear = year;
		// Only February depends on the year; for example, going from 2020 to 2021 with month 2
		// lowers the maximum from 29 to 28. Only the maximum is set here, not the current day.
		if (userMonth.getValue() == 2) {
			maxDay = isleapYear(year) ? 29 : 28;
			userDay.setMaxValue(maxDay);
		}
	}

	/**
	 * 确认所选日期并回调生日
	 * 
	 * @param v
	 */
	public void onClickGetDate(View v) {

		// The string is stored before the listener is notified, and the listener may be unset, so
		// getBrithday stays valid either way.
		setBrithday(DateUtils.formatDate(userYear.getValue(),
				userMonth.getValue(), userDay.getValue()));
		if (mGetUserInfoListener != null) {
			mGetUserInfoListener.setBirthDay(getBrithday());
		}

	}

	/**
	 * 拦截所有触摸事件
	 * 
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true consumes every touch that reaches this layout, so it does not fall
		// through to views behind it.
		return true;
	}

	public void setBirthdayListener(BirthdayListener getUserInfo) {
		this.mGetUserInfoListener = getUserInfo;

	}

	public void setBrithday(String birthday) {
		this.birthday = birthday;
	}

	public interface BirthdayListener {

		public void setBirthDay(String birth);

	}

}
