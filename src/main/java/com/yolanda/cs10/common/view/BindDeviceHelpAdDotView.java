/*
 * Draws a row of equal circles centered in the view, one per page, with the dot at index cur in
 * white and the rest in the button blue color. init sets the dot count and setIndex sets the
 * highlighted dot. Both redraw through postInvalidate, which may be called off the UI thread.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 轮播页小圆点指示view
 * 
 */
public class BindDeviceHelpAdDotView extends View {
	
	/**
	 * Default dot count until init supplies the page count.
	 */
	int count = 6;
	float dotRadius = DensityUtil.dpToPx(3.0F);
	float space = DensityUtil.dpToPx(6.0F);
	
	int normalColor;
	int selectedColor = Color.WHITE;
	/**
	 * Starts at 0, so the first dot is highlighted before any setIndex. An index outside 0 to
	 * count-1 highlights none.
	 */
	int cur;;
	
	public BindDeviceHelpAdDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalColor = getResources().getColor(R.color.btn_blue);
	}

	public void init(int picSize) {
		count = picSize;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Row width is count diameters plus count-1 gaps. For 5 dots with a 3 dp radius and 6 dp
		// space, that is 30 + 24 = 54 dp, and startX centers it.
		float totalWidth = 2 * count * dotRadius + space * (count - 1);
		float startX = (width - totalWidth) / 2;
		float cx = startX + dotRadius;
		float cy = height / 2;
		Paint p = new Paint();
		p.setAntiAlias(true);
		for (int i = 0; i < count; i++) {
			if (cur != i) {
				p.setColor(normalColor);
			} else {
				p.setColor(selectedColor);
			}
			canvas.drawCircle(cx, cy, dotRadius, p);
			// Moves one diameter plus one gap to the next center.
			cx = cx + dotRadius * 2 + space;
		}
	}

	public void setIndex(int index) {
		cur = index;
		postInvalidate();
	}

}
