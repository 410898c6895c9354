/*
 * Draws a circular progress indicator in one of two modes: a spinning CircleProgressDrawable when
 * indeterminate, or a stroked arc covering progress / max of the circle. onMeasure sizes the view
 * from the size attribute, onSizeChanged fits a centred square that sets both the drawable's
 * bounds and the arc rectangle, and onDraw picks the mode. updateAnimation starts or stops the
 * drawable whenever attachment, visibility or the indeterminate flag changes, so the spinner runs
 * only while the view is shown.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.Styleable;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 圆形进度条。indeterminate (the default) spins a CircleProgressDrawable while the view is shown;
 * otherwise it draws an arc of progress / max of the full circle.
 * Attributes (Styleable.CircleProgress): progress_color, progress_size (the view's side),
 * circular_progress_border_width, circular_progress_indeterminate, circular_progress_max.
 */
public class CircleProgress extends View {

    private CircleProgressDrawable drawable;
    private Paint paint;
    private final RectF arcBounds = new RectF();
    private int color;
    private int size;
    private float borderWidth;
    private boolean indeterminate;
    private int max;
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, and the array must be recycled once
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CircleProgress, defStyle, 0);
        color = a.getColor(Styleable.CircleProgress_progress_color, Color.rgb(0x2b, 0x9c, 0xe0));
        size = a.getDimensionPixelSize(Styleable.CircleProgress_progress_size, 0);
        borderWidth = a.getDimension(Styleable.CircleProgress_circular_progress_border_width, DensityUtil.dpToPx(3));
        indeterminate = a.getBoolean(Styleable.CircleProgress_circular_progress_indeterminate, true);
        // The default max of 100 is the divisor in onDraw.
        max = a.getInt(Styleable.CircleProgress_circular_progress_max, 100);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // STROKE, together with useCenter false in drawArc, draws a ring of borderWidth thickness
        // rather than a filled wedge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);

        drawable = new CircleProgressDrawable(this, color, borderWidth);
        // Without the callback the drawable's invalidations never reach this view; verifyDrawable
        // must also accept the drawable, or View ignores those requests.
        drawable.setCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            // resolveSize honours the parent: EXACTLY takes the spec size, AT_MOST caps it (size
            // 120 under AT_MOST 100 gives 100), and UNSPECIFIED gives size.
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the largest centred square, e.g. w 200, h 120 gives side 120, left 40, top 0.
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        drawable.setBounds(left, top, left + side, top + side);
        // A stroke is centred on its path, so the rectangle is inset by half the border plus 0.5
        // px to keep the ring inside the square; with border 6 the example above spans 43.5 to
        // 156.5 horizontally.
        arcBounds.set(left + borderWidth / 2f + .5f, top + borderWidth / 2f + .5f,
                left + side - borderWidth / 2f - .5f, top + side - borderWidth / 2f - .5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indeterminate) {
            drawable.draw(canvas);
        } else if (max > 0) {
            // -90 starts at 12 o'clock and the sweep runs clockwise, e.g. progress 25 of max 100
            // sweeps 90 degrees.
            canvas.drawArc(arcBounds, -90, 360f * progress / max, false, paint);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching keeps the drawable from animating a view that is off the
        // window.
        drawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This also fires when an ancestor's visibility changes, which is why isShown is
        // re-checked rather than visibility.
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    /**
     * The spinner only runs while it can be seen.
     */
    private void updateAnimation() {
        // isShown is true only when this view and every ancestor are visible and attached to a
        // window.
        if (indeterminate && isShown()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        // Both steps are needed: the animation follows the new mode, and the invalidate redraws at
        // once when switching to the static arc.
        updateAnimation();
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
