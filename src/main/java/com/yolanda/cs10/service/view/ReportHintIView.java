/*
 * Draws a fixed-height grey hint bar: an icon, black info text, a larger number in a given color,
 * the unit " 项" and optionally a blue link text. Touches at or right of the link text's start go
 * to ReportHitCallBack. initData(resId, …) must run before the first draw, because every onDraw
 * calls init, which rebuilds the paint and decodes the icon from hintResId.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;

public class ReportHintIView extends View {
    private Paint paint;
    private float titleHeight = DensityUtil.dpToPx(36f);
    /**
     * Vertical centre line of the bar, used for both the icon and the text baselines.
     */
    private float middleHeight = titleHeight / 2;
    private float textSize = DensityUtil.spToPx(16f);
    private float padding = DensityUtil.dpToPx(10);
    private String info = "";
    private String number = "";
    private float hintStartX;
    private float hintStartY;
    private float hintW, hintH;
    private int hintResId;
    private Bitmap hintBitmap;
    private int color;
    private float x;//附加文字的起始位置，点击其右侧时触发回调
    private String text = null;
    ReportHitCallBack reportHitCallBack;


    public ReportHintIView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at the title height and the width is the spec size whatever the mode.
        setMeasuredDimension(width, (int) titleHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        canvas.drawBitmap(hintBitmap, hintStartX, hintStartY, paint);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        // The icon spans padding to padding + hintW, so starting at hintW + 1.5 × padding leaves a
        // half-padding (5dp) gap.
        float startX = hintW + padding * 1.5f;
        canvas.drawText(info, startX, getTextHeight(middleHeight, paint), paint);
        // Each segment advances startX by its width in its own text size, so info, number and unit
        // sit edge to edge.
        startX = startX + paint.measureText(info);
        paint.setTextSize(textSize * 1.5f);
        paint.setColor(color);
        canvas.drawText(number, startX, getTextHeight(middleHeight, paint), paint);
        startX = startX + paint.measureText(number);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        canvas.drawText(" 项", startX, getTextHeight(middleHeight, paint), paint);
        this.setBackgroundColor(Color.parseColor("#E6E6E6"));
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(Color.argb(178, 40, 152, 251));
            // Stored for onTouchEvent; it stays 0 when no link text was drawn, which disables link
            // handling.
            x = startX + padding * 2.5f;
            canvas.drawText(text, x, getTextHeight(middleHeight, paint), paint);
        }

    }

    public void initData(int resId, String info, int number, int color) {
        hintResId = resId;
        this.info = info;
        this.number = number + "";
        this.color = color;
        requestLayout();
    }

    /**
     * Does not request a redraw; the text appears on the next draw.
     */
    public void initData(String text) {
        this.text = text;
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(1);
        hintBitmap = BitmapFactory.decodeResource(getResources(), hintResId);
        hintH = hintBitmap.getHeight();
        hintW = hintBitmap.getWidth();
        hintStartX = padding;
        hintStartY = middleHeight - hintH / 2;
    }

    /**
     * Returns a baseline from the font metrics: with iViewHeight 54, descent 8 and bottom − top
     * 40, the result is 54 − 9.6 + 20 = 64.4.
     */
    private float getTextHeight(float iViewHeight, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float centerY = iViewHeight - metrics.descent * 1.2f;
        return centerY + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncated to int and compared with the field x, the link text's start position.
        int x = (int) event.getX();
        if (this.x != 0 && x >= this.x) {
            // Both callbacks fire, in order, once per gesture on the up event at or right of x.
            // The callback must be set first.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                reportHitCallBack.onStand();
                reportHitCallBack.onSubStand();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setReportHitCallBack(ReportHitCallBack reportHitCallBack) {
        this.reportHitCallBack = reportHitCallBack;
    }

    /*****
     * 实现这个接口来确定点击坐标然后触发事件
     */
    public interface ReportHitCallBack {
        void onStand();

        void onSubStand();
    }
}
