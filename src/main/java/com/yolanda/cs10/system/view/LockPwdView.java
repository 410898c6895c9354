/*
 * Lock screen password panel that joins a LockPwdKeyboard to a LockPwdTextView and reports to a
 * LockPwdListener. Digit keys fill the text view. On the fourth digit the value goes to
 * onInputCompleted and input is blocked. 300 ms later the text clears and EnableInputTask unblocks
 * input. setLockPwdListener must be called before a fourth digit or a forget click, since the
 * listener is used without a null check.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class LockPwdView extends LinearLayout implements View.OnClickListener, LockPwdKeyboard.KeyListener {
	@ViewInject(id = R.id.lockPwdText)
	LockPwdTextView text;
	@ViewInject(id = R.id.keyboard)
	LockPwdKeyboard keybooard;
	@ViewInject(id = R.id.forgetTextView)
	TextView forgetText;
	@ViewInject(id = R.id.bottomTextView)
	TextView bottomText;
	@ViewInject(id = R.id.topTextView)
	TextView topTextView;
	private LockPwdListener lockPwdListener;
	
	/**
	 * Gates digit input; it is false only between a completed entry and the delayed reset.
	 * Deletion through onBackKey does not check it.
	 */
	boolean enable = true;

	public LockPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.lock_pwd, this, true);
		FinalActivity.initInjectedView(this, view);
		keybooard.setKeyListener(this);
		topTextView.setTextColor(BaseApp.getThemeColor());
	}

	@Override
	public void onBackKey() {
		text.deleteNumber();
	}

	@Override
	public void onClick(View v) {
		if (v == forgetText) {
			lockPwdListener.onForgetTextClick();
		}
	}

	@Override
	public void onInputKey(String keyValue) {
		if(enable)
			if (text.inputNumber(keyValue) == 4) {
				// The value is read here, before reset, which replaces the buffer only after its
				// delay.
				lockPwdListener.onInputCompleted(text.toString());
				enable=false;
				text.reset(new EnableInputTask(this));
			}
	}

	public void setBottomText(String textValue) {
		bottomText.setTextColor(BaseApp.getThemeColor());
		bottomText.setText(textValue);
	}

	public void setLockPwdListener(LockPwdListener listener) {
		lockPwdListener = listener;

		// The forget link appears only when the listener asks for it, and then takes the bottom
		// text's place. Otherwise the layout's visibility is kept.
		if (listener.showForgetText()) {
			bottomText.setVisibility(View.GONE);
			forgetText.setTextColor(BaseApp.getThemeColor());
			forgetText.setVisibility(View.VISIBLE);
			forgetText.setOnClickListener(this);
		}
	}

	public void setTopText(String textValue) {
		topTextView.setText(textValue);
	}

	public interface LockPwdListener {
	    void onInputCompleted(String pwdValue);

	    boolean showForgetText();

	    void onForgetTextClick();
	}
}
