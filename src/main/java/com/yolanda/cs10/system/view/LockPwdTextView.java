/*
 * Draws the lock password entry as four slots: a filled dot for each entered character and a short
 * bar for each empty one. inputNumber and deleteNumber edit the buffer and redraw. reset clears
 * the buffer 300 ms later through ResetPwdTask, which then runs the caller's callback. toString
 * returns the entered characters.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.base.BaseApp;

public class LockPwdTextView extends View {
	private Paint paint = new Paint();
	StringBuffer data = new StringBuffer(4);

	public LockPwdTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(BaseApp.getThemeColor());
	}

	public void deleteNumber() {
		if (data.length() != 0) {
			data.deleteCharAt(data.length() - 1);
			this.invalidate();
		}
	}

	public int inputNumber(String value) {
		// Input past four characters is dropped; the returned length lets the caller detect the
		// fourth entry.
		if (data.length() < 4) {
			data.append(value);
			this.invalidate();
		}
		return data.length();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The slots fill the middle third. For a 330 px width, width is 110 and oneWidth 10, so
		// dots of radius 10 are centred at x 120, 150, 180 and 210, and bars are 20 px wide from x
		// 110 + 30i and 6 px tall around y 10.
		int width = this.getWidth() / 3;
		int oneWidth = width / 11;
		for (int i = 0; i < data.length(); i++) {
			canvas.drawCircle(width + oneWidth + i * 3 * oneWidth, oneWidth, oneWidth, paint);
		}

		for (int i = data.length(); i < 4; i++) {
			int left = width + i * 3 * oneWidth;
			canvas.drawRect(left, oneWidth - 3, left + oneWidth * 2, oneWidth + 3, paint);
		}
		super.onDraw(canvas);
	}

	public void reset(final Runnable callback) {
		// 延时清空Text
		Handler handler = new Handler();
		handler.postDelayed(new ResetPwdTask(this, callback), 300);
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
