package com.yolanda.cs10.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * Code button with a countdown; the timer runs on its own thread and posts every UI change to the
 * main thread.
 */
public class CodeButton extends TextView implements Runnable {
	private volatile boolean loop;
	private boolean isClick;
	volatile boolean clearFlag;
	private volatile Thread timerThread;

	public CodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(BaseApp.getThemeColor());
	}

	public void beginTimer() {
		loop = true;
		clearFlag = false;
		Thread thread = new Thread(this);
		timerThread = thread;
		thread.start();
	}

	public void clear(){
		clearFlag = true;
		loop = false;
	}

	public void reset() {
		setText("重新发送");
		setEnabled(true);
	}

	@Override
	public void run() {
		// Ticks 59 down to 1, one per second. After clear(), one more tick can still be posted,
		// and the reset is posted when the thread exits, unless a newer timer has started.
		Thread self = Thread.currentThread();
		int countDown = 59;
		while (loop) {
			SystemClock.sleep(1000);
			if (timerThread != self) {
				return;
			}
			ThreadUtils.runOnMainThread(new CountdownTickRunnable(this, countDown));
			if (--countDown == 0) {
				break;
			}
		}
		//计时结束恢复按钮
		if (timerThread == self) {
			ThreadUtils.runOnMainThread(new CodeButtonResetRunnable(this));
		}
	}
	/**
	 * The background must be a GradientDrawable; mutate() keeps the color change from reaching
	 * other views that share the same drawable.
	 */
	@Override
	public void setBackgroundColor(int color) {
		((GradientDrawable) getBackground().mutate()).setColor(color);
	}

	/**
	 * 设置为结束信息
	 */
	public void setBtnInfo() {
		setText("获取验证码");
		setEnabled(true);
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public interface CustomButtonOnClickListener {

		/**
		 * on click for sms code
		 */
		void onCodeClick();

	}

}
