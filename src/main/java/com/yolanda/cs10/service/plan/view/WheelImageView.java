/*
 * Draws a sport picture at a fixed left padding, vertically centred on half of the wheel_rl_height
 * dimension, optionally over a background bitmap. initData sets the drawable id and the background
 * flag, and onDraw decodes both bitmaps from resources on every pass.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 滚轮 左边图片ImageView
 */
public class WheelImageView extends View {
    private int resId;
    private Bitmap sportBitmap;
    private Bitmap bgBitmap;
    private Paint paint;
    /** 是否绘制背景,默认绘制 **/
    private boolean isDrawbg;
    private float padding = DensityUtil.dp(10.0F);
    private float picH;

    public WheelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initStyle();
        picH = getResources().getDimension(R.dimen.wheel_rl_height);
    }

    /**
     * 初始化样式
     */

    private void initStyle() {
        paint = new Paint();
        paint.setAntiAlias(true);
        isDrawbg = true;
    }

    public void initData(int res, boolean isDrawBg) {
        resId = res;
        this.isDrawbg = isDrawBg;
        // postInvalidate lets initData be called from a non-UI thread as well.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawbg) {
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plan_wheel_ivbg);
            // Top = picH/2 − bitmapHeight/2 (int halving); e.g. picH 120 and a 40px bitmap give
            // 40, centring the bitmap on 60 whatever the view's real height is.
            canvas.drawBitmap(bgBitmap, padding, picH / 2 - bgBitmap.getHeight() / 2, paint);
        }
        sportBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // 只留左边距，垂直居中
        canvas.drawBitmap(sportBitmap, padding, picH / 2 - sportBitmap.getHeight() / 2, paint);
    }

}
