/*
 * EditText that shows a clear icon at its end edge while it has focus and holds text, and empties
 * itself when a tap ends on that icon. Initialization sets a custom cursor through reflection on
 * TextView's private mCursorDrawableRes. It takes the end drawable as the clear icon, falling back
 * to a resource, and tints the start drawable with the app color. Focus and text callbacks both go
 * through setClearIconVisible, which changes only the end slot.
 */
package com.yolanda.cs10.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class EditTextWithClear extends EditText implements TextWatcher,
		View.OnFocusChangeListener {


	private boolean hasFocus;

	private Drawable mClearDrawable;

	public EditTextWithClear(Context context) {
		super(context, null);
		initCustomEditText();
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomEditText();
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomEditText();
	}

	private void initCustomEditText() {
		setCursorVisible(true);
		// Reflection failures are only logged, and the default cursor stays.
		try {
			Field textPosition = TextView.class
					.getDeclaredField("mCursorDrawableRes");
			textPosition.setAccessible(true);
			textPosition.set(this, R.drawable.et_cursor_bg);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Get the EditText's DrawableEnd
		mClearDrawable = getCompoundDrawablesRelative()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.delete_selector);
		}
		// Bounds must be set here because the relative compound-drawable setter does not size
		// drawables itself.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// default hide the controller
		setClearIconVisible(false);
		// set onFocus Listener
		setOnFocusChangeListener(this);
		// set EditText changing listener
		addTextChangedListener(this);

		// The cast requires any start drawable to be a BitmapDrawable; other drawable types throw
		// ClassCastException. Setting the tinted copy clears the other three slots, and the end
		// slot is already hidden at this point.
		BitmapDrawable eddd = (BitmapDrawable) getCompoundDrawablesRelative()[0];
		
		if (eddd!=null) {
			Bitmap tinted = ImageUtils2.tintWithAppColor(eddd.getBitmap());
			BitmapDrawable edBa = new BitmapDrawable(getResources(), tinted);
			edBa.setBounds(0, 0, tinted.getWidth(), tinted.getHeight());
			setCompoundDrawablesRelative(edBa, null, null, null);
		}
	}

	/**
	 * 设置右边的清除按钮是否显示
	 * 
	 * @param visible
	 */
	private void setClearIconVisible(boolean visible) {
		// Re-reads the start, top and bottom slots so that only the end slot changes.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0],
				getCompoundDrawablesRelative()[1], 
				right,
				getCompoundDrawablesRelative()[3]);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Relies on the flag from onFocusChange, so text set while unfocused keeps the icon
		// hidden.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 抬起手指时若落在右侧清除图标区域内则清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test uses only x. A tap counts when it lies right of the text area but left of
		// the plain right padding. Example: width 300, paddingRight 10, and a 40-pixel icon give a
		// total right padding of 50, so an x between 250 and 290 clears the text. The event still
		// goes to the superclass afterwards.
		if (mClearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int bottom = new Rect().height();
			int x = (int) event.getX();
			int y =  (int) event.getY();
			int top = (getHeight() - bottom) / 2;

			boolean touchPadding = x <= getWidth() - getTotalPaddingRight();
			boolean touchable2 = x < getWidth() - getPaddingRight();

			boolean touched = !touchPadding && touchable2;
					
			if (touched) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

}
