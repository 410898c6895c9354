/*
 * On-screen numeric keypad for the lock password: ten digit keys and a back key, all tinted with
 * the theme colour. Every key sends its click to onClick, which forwards either a back event or
 * the tapped key's label text to a single KeyListener. setKeyListener must be called before any
 * key is pressed, because onClick uses the listener without a null check.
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

public class LockPwdKeyboard extends LinearLayout implements View.OnClickListener {
	private TextView[] mKeys;
	private TextView mBackKey;
	private KeyListener keyListener;

	public LockPwdKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.lock_pwd_keyboard, this, true);
		initViews();
	}

	private void initViews() {
		// Index i holds the key with id key_i, but the value sent on a tap comes from the key's
		// label, not from its index.
		mKeys = new TextView[10];
		mKeys[0] = (TextView) super.findViewById(R.id.key_0);
		mKeys[1] = (TextView) super.findViewById(R.id.key_1);
		mKeys[2] = (TextView) super.findViewById(R.id.key_2);
		mKeys[3] = (TextView) super.findViewById(R.id.key_3);
		mKeys[4] = (TextView) super.findViewById(R.id.key_4);
		mKeys[5] = (TextView) super.findViewById(R.id.key_5);
		mKeys[6] = (TextView) super.findViewById(R.id.key_6);
		mKeys[7] = (TextView) super.findViewById(R.id.key_7);
		mKeys[8] = (TextView) super.findViewById(R.id.key_8);
		mKeys[9] = (TextView) super.findViewById(R.id.key_9);

		for (int i = 0; i < mKeys.length; i++) {
			mKeys[i].setOnClickListener(this);
			mKeys[i].setTextColor(BaseApp.getThemeColor());
		}
		
		mBackKey = (TextView) super.findViewById(R.id.key_back);
		mBackKey.setTextColor(BaseApp.getThemeColor());
		mBackKey.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back key is told apart by identity; every other view wired to this listener is a
		// digit key, so the cast below holds.
		if (v == mBackKey) {
			keyListener.onBackKey();
		} else {
			TextView keyView = (TextView) v;
			keyListener.onInputKey(keyView.getText().toString());
		}
	}

	public void setKeyListener(KeyListener listener) {
		keyListener = listener;
	}

	public interface KeyListener {
	    void onInputKey(String keyValue);

	    void onBackKey();
	}
}
