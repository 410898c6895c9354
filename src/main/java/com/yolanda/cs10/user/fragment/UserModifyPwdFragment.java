/*
 * Changes the logged-in user's password. initData groups the two input fields and gets the input
 * method service, and initThemeColor and hideInput both rely on those fields being set.
 * initThemeColor tints the fields' leading icons and borders with the theme color. onModifyClick
 * sends the new and old passwords to UserApi.updatePassword with PwdModifiedRunnable, ignoring a
 * tap that comes too soon after the last accepted one.
 */
package com.yolanda.cs10.user.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Description: 设置新密码
 */
public class UserModifyPwdFragment extends BaseFragment{
		
	@ViewInject(id=R.id.oldPwd)EditTextWithClear oldPwd;
	@ViewInject(id=R.id.newPwd)EditTextWithClear newPwd;
	@ViewInject(click="onModifyClick",id=R.id.upDatePwdBtn)
	Button upDatePwdBtn;
	@ViewInject(id=R.id.modify_log)
	ImageView modify;
	/**
	 * Time of the last accepted click in milliseconds; it starts at 0, so the first tap is always
	 * accepted.
	 */
	private long lastClickTime;//双击抖动
	private InputMethodManager imm;
	private int counter=0;
	private EditTextWithClear[] editClears;

	public int getResId() {
		return R.layout.user_modifypwd;
	}
	
	public String getCaption() {
		return "修改密码";
	}

	@Override
	protected void initData() {
		editClears = new EditTextWithClear[]{oldPwd,newPwd};
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	@Override
	public void hideInput() {
		imm.hideSoftInputFromWindow(oldPwd.getApplicationWindowToken(), 0);
		imm.hideSoftInputFromWindow(newPwd.getApplicationWindowToken(), 0);
	}

	@Override
	public void initThemeColor(int themeColor) {
		modify.setBackgroundColor(BaseApp.getThemeColor());
		for (int i = 0; i < editClears.length; i++) {
			// The casts assume the start drawable is a BitmapDrawable and the background is a
			// GradientDrawable; bounds are set explicitly because setCompoundDrawablesRelative
			// draws with the drawable's own bounds.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) editClears[i].getCompoundDrawablesRelative()[0];
			Bitmap tintBitmap = ImageUtils2.tintWithAppColor(bitmapDrawable.getBitmap());
			BitmapDrawable headtIcon = new BitmapDrawable(getResources(), tintBitmap);
			headtIcon.setBounds(0, 0, tintBitmap.getWidth(), tintBitmap.getHeight());
			editClears[i].setCompoundDrawablesRelative(headtIcon, null, null, null);
			((GradientDrawable)editClears[i].getBackground()).setStroke(DensityUtil.dp(1.0F), BaseApp.getThemeColor());
		}
	}

	@Override
	public boolean goBack() {
		return super.goBack();
	}
	
	@Override
	public void onBackClick() {
		// The keyboard is hidden first, only while the input method is active, so it does not stay
		// open after leaving.
		if(imm.isActive()){
			this.hideInput();
		}
		super.goBack();
	}
	//双击抖动，时间间隔：毫秒
		public boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			// A tap 1 to 799 ms after the last accepted one is rejected without updating
			// lastClickTime; with taps at 0, 500 and 900 ms, 500 is rejected and 900 is accepted
			// because it is 900 ms after 0.
			if (0 < timeD && timeD < 800) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
	
	
	public void onModifyClick(View view){
		if (!isFastDoubleClick()) {
			String old = oldPwd.getText().toString();
			String nPwd = newPwd.getText().toString();
			// The new password is passed before the old one.
			UserApi.updatePassword(this, nPwd, old, new PwdModifiedRunnable(this));
		}
	}
}
