/*
 * A fixed-size two-state slider that shows a male and a female icon, drawn by hand on a canvas
 * rather than from a layout. Its geometry is worked out once in initStyle, and onMeasure always
 * reports that same size. Touch events move nowX, the x position of the indicator, and clamp it to
 * the range between the two rest points. On release the state toggles, the listener is told, and
 * setChecked snaps nowX to the new end. onDraw reads nowX on every frame to choose which icon is
 * highlighted and where to place it.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 性别切换按钮 男0 女1
 */
public class SwitchGenderButton extends View implements OnTouchListener {

    /**
     * One Paint is reused for every pass in onDraw, so each pass must set its own color and style
     * first.
     */
    private Paint paint;

    private RectF bgRect; // 背景矩形

    /**
     * rightX and leftX are both the clamp limits for nowX and the two rest positions. With 1dp
     * equal to 3 px, width is 180 and height is 75, so radius is 34.5, leftX is 37.5 and rightX is
     * 142.5.
     */
    private float rightX; // 打钩位置

    private float leftX;

    /**
     * These hold the same values as rightX and leftX, but onDraw uses them as fixed anchors for
     * the icon that is not selected.
     */
    private float originalRight;

    private float originalLeft;

    private float radius; // 背景圆角半径；剪头背景半径

    private int bgColor; // 背景色

    private boolean checkStatus = false; // 复选框状态，false为unchecked，true为checked

    private float dp; // 1dp 对应的像素

    private float width, height; // 背景 ; 剪头的W/H

    private ChangeStateListener changeListener;

    private float centerY; // 非选中部分剪头的Y位置

    /**
     * The check nowX > leftX picks the female or the male drawing branch, and nowX is also the x
     * position of the selected icon.
     */
    private float nowX; // 当前指示点的X位置，实现动画的关键变量；

    // 构造函数
    public SwitchGenderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initStyle must run before setChecked, because setChecked copies leftX or rightX into
        // nowX; before initStyle both are 0.
        initStyle(); // 初始化图片尺寸和颜色
        this.setOnTouchListener(this);
        // The control starts on the right (female) side, and the listener is not notified of this.
        setChecked(true);
    }

    // 每次点击是改变状态
    private void changeStatus() {
        onChangeStatus(!checkStatus);
        setChecked(!checkStatus);
    }

    // 初始化样式
    private void initStyle() {
        // 大小
        dp = DensityUtil.dpToPx(1.0F);
        width = DensityUtil.dpToPx(60.0F);
        height = DensityUtil.dpToPx(25.0F);
        // 背景色
        bgColor = BaseApp.getColorRes(R.color.light_gray_color);
        // 初始化上下左右
        bgRect = new RectF(dp, dp, width - dp, height - dp);
        // Half the inset height, so the rounded ends are full semicircles and leftX and rightX are
        // their centres.
        radius = height / 2 - dp;
        leftX = radius + dp;
        originalLeft = radius + dp;
        rightX = width - dp - radius;
        originalRight = width - dp - radius;
        centerY = height / 2;
        // 画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtil.dpToPx(1.0F));
    }

    // 状态改变事件通知
    private void onChangeStatus(boolean checkStatus) {
        // The listener is optional; with none set, a state change is simply not reported.
        if (changeListener != null)
            changeListener.onChangeState(checkStatus);
    }

    // 绘图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 背景圆角矩形，stroke为外框
        paint.setColor(bgColor);
        paint.setStyle(Style.FILL_AND_STROKE);

        canvas.drawRoundRect(bgRect, radius + dp, radius, paint);
        Paint paint1 = new Paint();
        // While the indicator is right of its left rest point, the track is filled again from the
        // left edge up to just past nowX, in the same color.
        if (nowX > leftX) { // 底框图形
            paint.setStyle(Style.FILL);
            paint.setColor(bgColor);
            RectF rect = new RectF(dp, dp, nowX - dp + radius, height - dp);
            canvas.drawRoundRect(rect, radius + dp, radius, paint);
        }

        // 外框
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Style.STROKE);
        final float ww = DensityUtil
                .dpToPx(30.0F);
        // The white knob is 30dp wide and snaps to one end instead of following the finger; only
        // the selected icon follows nowX. With 3 px per dp the knob spans 3 to 90 on the left or
        // 90 to 177 on the right.
        float startX = nowX <= leftX ? dp : width - ww;
        float endX = nowX <= leftX ? dp + ww : width;
        RectF rect2 = new RectF(startX, dp, endX - dp, height - dp);
        canvas.drawRoundRect(rect2, radius + dp, radius, paint);

        // 内部图形
        paint.setColor(Color.WHITE);
        // The white fill is drawn over the same rectangle after the gray outline, so only the
        // outer half of the stroke stays visible.
        paint.setStyle(Style.FILL);
        canvas.drawRoundRect(rect2, radius + dp, radius, paint);

        // A 3dp shift that moves each icon toward the middle of the track: the left anchor is
        // shifted right and the right-side icon is shifted left.
        int defaultW = DensityUtil.dpToPx(3.0F);

        // 指示图
        if (nowX > leftX) { // 女
            // The bitmaps are decoded from resources again on every draw.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.circle_compare_male);

            canvas.drawBitmap(bitmap,
                    originalLeft - bitmap.getWidth() / 2 + defaultW, (height - bitmap.getHeight()) / 2, paint1);
            Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.circle_compare_female_choose);
            canvas.drawBitmap(bitmap2, nowX - bitmap2.getWidth() / 2 - defaultW, (height - bitmap2.getHeight()) / 2,
                    paint1);

        } else {// 男
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.circle_compare_female);

            canvas.drawBitmap(bitmap,
                    originalRight - bitmap.getWidth() / 2 - defaultW, (height - bitmap.getHeight()) / 2,
                    paint1);
            Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.circle_compare_male_choose);
            canvas.drawBitmap(bitmap2, nowX - bitmap2.getWidth() / 2 + defaultW, (height - bitmap2.getHeight()) / 2,
                    paint1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs from the parent are ignored; the view is always exactly 60dp by 25dp.
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Unlike ACTION_MOVE, the raw touch x is used here without clamping.
                nowX = event.getX();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the current state and snaps nowX back to its end.
                setChecked(checkStatus);
                break;

            // The listener gets the new value before setChecked stores it, so during the callback
            // the checkStatus field still holds the old value.
            case MotionEvent.ACTION_UP:
                // Any release toggles, however far the finger moved. setChecked then
                // snaps nowX to the new end.
                if (checkStatus) {// 如果在右边，点击切换到左边
                    onChangeStatus(false);
                    setChecked(false);
                } else if (!checkStatus) {// 假如在左边，那么点击切换到右边
                    onChangeStatus(true);
                    setChecked(true);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();
                // Clamping keeps the dragged icon between the two rest points.
                if (nowX < leftX) {
                    nowX = leftX;
                } else if (nowX > rightX) {
                    nowX = rightX;
                }
                break;
        }
        // Every event redraws the view, including actions that no case handles.
        invalidate(); // 实时绘图
        // Returning true consumes the gesture, so this view keeps receiving the move and up events
        // that follow.
        return true;
    }

    // 状态改变监听器
    public void setChangeListener(ChangeStateListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 设置是否选中，false为男，true为女
     *
     * @param status
     */
    public void setChecked(boolean status) {
        // setChecked only moves nowX and stores the flag; it does not call the listener.
        if (!status) {
            nowX = leftX;
        } else {
            nowX = rightX;
        }
        checkStatus = status;
    }

    /**
     * 改变状态监听器
     */
    public interface ChangeStateListener {
        // 复选框改变时发生
        public void onChangeState(boolean checkStatus);
    }
}
