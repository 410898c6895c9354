/*
 * Phone-number field that formats digits as 3-4-4 groups separated by spaces and shows a clear
 * icon while focused and non-empty. It also reports when a complete number is edited. The watcher
 * callbacks run before, on, then after each change, so beforText and nowText hold the text before
 * and after an edit; afterTextChanged uses them to tell typing from deletion. Initialization tints
 * the start drawable, using a phone icon by default, and strokes the GradientDrawable background
 * in the theme color.
 */
package com.yolanda.cs10.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

@SuppressLint("NewApi")
public class PhoneEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	private boolean hasFocus;

	private Drawable mClearDrawable;
	/**
	 * Snapshots taken by the watcher callbacks; devider is the single space inserted between digit
	 * groups.
	 */
	private String beforText = "", nowText = "", devider = " ";

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomEditText();
	}

	public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomEditText();
	}

	private void initCustomEditText() {

		// Get the EditText's DrawableRight
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.delete_selector);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// default hide the controller
		setClearIconVisible(false);
		// set onFocus Listener
		setOnFocusChangeListener(this);
		// set EditText changing listener
		addTextChangedListener(this);
		// When no start drawable is set, the phone icon resource is used, so a tinted start icon
		// is always present after initialization.
		BitmapDrawable eddd = (BitmapDrawable) getCompoundDrawablesRelative()[0];
		if (eddd == null) {
			eddd = (BitmapDrawable) getResources().getDrawable(R.drawable.air_join_call_phone);
		}
		Bitmap tinted = ImageUtils2.tintWithAppColor(eddd.getBitmap());
		BitmapDrawable edBa = new BitmapDrawable(getResources(), tinted);
		edBa.setBounds(0, 0, tinted.getWidth(), tinted.getHeight());
		setCompoundDrawablesRelative(edBa, null, null, null);
		// The cast requires a GradientDrawable background; the stroke width is 1dp converted to
		// pixels.
		GradientDrawable bg = (GradientDrawable) getBackground();
		bg.setStroke(DensityUtil.dip2px(1.0F), BaseApp.getThemeColor());
	}

	/**
	 * 设置右边的清除按钮是否显示
	 * 
	 * @param visible
	 */
	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;//失去焦点 为false 得到焦点为true
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Recorded here so afterTextChanged can compare it with beforText from beforeTextChanged.
		nowText = getText().toString();
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		} else {
			setClearIconVisible(false);
		}
		// Thirteen characters is 11 digits plus two spaces, a complete number; lenght keeps it
		// until afterTextChanged sees a different length.
		if (s.length() == 13) {
			lenght = s.length();
		}
	}

	/**
	 * Stays 0 until a 13-character text is seen; after one edit away from 13 it drops to 12, so
	 * the callback fires once per completed number.
	 */
	private int lenght = 0;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		beforText = s.toString();
	}

	/**
	 * 输入时按 3-4-4 格式插入分隔符；号码输满后再被修改时通知清除验证码
	 * 
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Example: a 13-character number loses one digit, giving length 12; lenght becomes 12 and
		// the callback receives true.
		if (lenght == 13 && s.length() != lenght) {
			--lenght;
			if (clearCodeCallback != null) {
				clearCodeCallback.onClearCode(true);
			}
		}
		// Formatting runs only when the text did not shrink, so deleting a space is not
		// immediately undone.
		if (!(nowText.length() < beforText.length())) {
			// At the fourth character, "1381" becomes "138 1". setText re-enters the watcher with
			// length 5, which matches neither branch.
			if (s.length() == 4) {
				StringBuffer sb = new StringBuffer();
				String str1 = getText().toString().substring(0, 3);
				String str2 = getText().toString().substring(3, 4);
				setText(sb.append(str1).append(devider).append(str2).toString());
				Editable eb = getText();
				if (eb instanceof Spannable) {//设置光标总是在最后
					Spannable spanText = (Spannable) eb;
					Selection.setSelection(spanText, spanText.length());
				}
			}
			// At the ninth character, "138 12345" becomes "138 1234 5", ten characters.
			if (s.length() == 9) {
				StringBuffer sb = new StringBuffer();
				String str1 = getText().toString().substring(0, 8);
				String str2 = getText().toString().substring(8, 9);
				setText(sb.append(str1).append(devider).append(str2).toString());
				Editable eb2 = getText();
				if (eb2 instanceof Spannable) {
					Spannable spanText = (Spannable) eb2;
					Selection.setSelection(spanText, spanText.length());
				}
			}
		}
	}

	/**
	 * 抬起手指时若落在右侧清除图标区域内则清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same x-only hit test as the clear icon elsewhere: a tap between the text area and the
		// plain right padding clears the field.
		if (mClearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int bottom = new Rect().height();
			int x = (int) event.getX();
			int y = (int) event.getY();
			int top = (getHeight() - bottom) / 2;

			boolean touchPadding = x <= getWidth() - getTotalPaddingRight();
			boolean touchable2 = x < getWidth() - getPaddingRight();

			boolean isTouchable = !touchPadding && touchable2;

			if (isTouchable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * Optional; afterTextChanged checks for null before notifying.
	 */
	private ClearSmsCodeCallback clearCodeCallback;

	public ClearSmsCodeCallback getClearCodeCallback() {
		return clearCodeCallback;
	}

	public void setClearCodeCallback(
			ClearSmsCodeCallback clearCodeCallback) {
		this.clearCodeCallback = clearCodeCallback;
	}

	public interface ClearSmsCodeCallback {
		public void onClearCode(boolean flag);
	}

}
