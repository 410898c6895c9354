/*
 * Draws a fixed-size toggle: a grey rounded track, a theme-coloured fill that grows from the left
 * up to the knob, and a white knob whose centre nowX moves between leftX and rightX. Touch events
 * drag the knob, and on release either a short tap toggles it or the knob snaps to the nearer
 * side. setChecked only moves the knob and stores the state, while onChangeStatus tells the
 * listener; touch handling calls both, but outside calls to setChecked never notify.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

/**
 * 自定义开关
 */
public class SwitchButton extends View implements View.OnTouchListener {
    private float width;
    private float height;

    private RectF bgRect;
    private float centerY;

    private float dp;
    private float nowX;
    private float leftX;
    private float rightX;

    private Paint paint;

    private float radius;

    // 是否开启
    private boolean checkStatus = false;

    private boolean touchAble;

    private int themeColor;

    // 时间控制
    private long downTime;

    // 变更状态监听器
    private ChangeStateListener changeListener;

    // 指定目标
    private int targetId = -1;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
        setOnTouchListener(this);
        // The switch starts on, replacing the false initial value, and no listener is told because
        // none can be set yet.
        setChecked(true);
    }

    /**
     * 改变状态
     */
    private void changeStatus() {
        // The listener hears the new value before the knob moves.
        onChangeStatus(!checkStatus);
        setChecked(!checkStatus);
    }

    /**
     * 初始化样式
     */
    private void initStyle() {
        dp = DensityUtil.dpToPx(1f);
        width = DensityUtil.dpToPx(50f);
        height = DensityUtil.dpToPx(25f);

        themeColor = BaseApp.getThemeColor();

        bgRect = new RectF(dp, dp, width - dp, height - dp);
        // The knob radius leaves a one-dp margin inside the track height; with dp = 2 px, width
        // 100 and height 50 give radius 23, leftX 25, rightX 75 and centreY 25, so the knob sits
        // against either rounded end.
        radius = height / 2 - dp;
        leftX = dp + radius;
        rightX = width - dp - radius;
        centerY = height / 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtil.dpToPx(2f));
    }

    /**
     * 通知状态改变监听器
     * @param checked
     */
    private void onChangeStatus(boolean checked) {
        if (changeListener != null) {
            // Only a positive targetId selects the two-argument callback; the default -1, and 0,
            // use the one-argument form.
            if (targetId > 0) {
                changeListener.onChangeState(targetId, checked);
            } else {
                changeListener.onChangeState(checked);
            }
        }
    }

    public ChangeStateListener getChangeListener() {
        return changeListener;
    }

    /**
     * Returns true when touch handling has been turned off by setTouchDisable(true).
     */
    public boolean getTouchDiable() {
        return touchAble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.LTGRAY);
        paint.setStyle(Style.STROKE);
        RectF rect = bgRect;
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (nowX > leftX) {
            paint.setStyle(Style.FILL);
            paint.setColor(themeColor);
            // The fill ends at nowX - dp + radius; with the example above and nowX 75 it spans x 2
            // to 96.
            RectF _rect = new RectF(dp, dp, nowX - dp + radius, height - dp);
            canvas.drawRoundRect(_rect, radius, radius, paint);
        }

        paint.setColor(Color.LTGRAY);
        paint.setStyle(Style.STROKE);
        canvas.drawCircle(nowX, centerY, radius, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);

        canvas.drawCircle(nowX, centerY, radius - dp, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so layout params can't resize the switch.
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchAble) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN puts the knob at the raw touch x without clamping; only moves are
                // held between leftX and rightX.
                nowX = event.getX();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();

                if (nowX < leftX) {
                    nowX = leftX;
                    break;
                }

                if (nowX > rightX) {
                    nowX = rightX;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within 100 ms of the down event counts as a tap and toggles wherever
                // the finger was.
                if (System.currentTimeMillis() - downTime < 100) {
                    // 时间短直接更改状态
                    changeStatus();
                    break;
                }

                // Otherwise the knob snaps to the side of the midpoint where it was released, and
                // the listener is told only when this changes the state.
                if (nowX < width / 2) {
                    if (checkStatus) {
                        onChangeStatus(false);
                    }
                    setChecked(false);
                } else {
                    if (!checkStatus) {
                        onChangeStatus(true);
                    }
                    setChecked(true);
                }
                break;
        }
        // Every handled event redraws and is consumed, so the view keeps receiving the rest of the
        // gesture.
        invalidate();
        return true;
    }

    public void setChangeListener(ChangeStateListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setChecked(boolean enable) {
        if (enable) {
            nowX = rightX;
        } else {
            nowX = leftX;
        }
        checkStatus = enable;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTouchDisable(boolean touchAble) {
        this.touchAble = touchAble;
    }

    /**
     * 状态改变监听器
     */
    public interface ChangeStateListener {
        void onChangeState(boolean open);

        void onChangeState(int moduleId,boolean open);
    }

}
