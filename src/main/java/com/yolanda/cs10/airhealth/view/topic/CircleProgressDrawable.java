/*
 * Draws an indeterminate spinning ring segment with a stroked arc. One infinite linear animator
 * turns the angle toward 360 degrees every 2 seconds, and a second infinite decelerating animator
 * drives arc toward 300 degrees every 600 ms. Both animators write through the Property adapters,
 * whose setters store the value and call invalidateSelf, so draw runs on each frame. The growing
 * flag decides whether the visible arc extends or shrinks. start and stop use the running flag to
 * ignore repeated calls.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class CircleProgressDrawable extends Drawable implements Animatable {
    final CircleProgress progress;
    private final Interpolator linearInterpolator = new LinearInterpolator();
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private final RectF arcBounds = new RectF();
    private Property<CircleProgressDrawable, Float> angleProperty = new AngleProperty(
              this, Float.class, "angle");
    private Property<CircleProgressDrawable, Float> arcProperty = new ArcProperty(
              this, Float.class, "arc");

    private Paint paint;
    private float strokeWidth;
    private float angle;
    private float arc;
    private float baseAngle;

    private boolean running;
    private boolean growing;
    private ObjectAnimator angleAnimator;
    private ObjectAnimator arcAnimator;

    public CircleProgressDrawable(CircleProgress progress, int color, float strokeWidth) {
        this.progress = progress;
        this.strokeWidth = strokeWidth;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        createAnimators();
    }

    /**
     * Switches between the growing and shrinking phases. Entering a growing phase moves baseAngle
     * forward by 60 degrees modulo 360, so 330 becomes 30, and each new cycle starts at a shifted
     * position on the ring.
     */
    final void toggleGrowing() {
        growing = !growing;
        if (growing) {
            baseAngle = (baseAngle + 60) % 360;
        }
    }

    private void createAnimators() {
        // Each animator is given only an end value, so it starts from the property's current value
        // at the moment it is started.
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        angleAnimator.setInterpolator(linearInterpolator);
        angleAnimator.setDuration(2000);
        angleAnimator.setRepeatMode(ValueAnimator.RESTART);
        angleAnimator.setRepeatCount(Animation.INFINITE);

        arcAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300f);
        arcAnimator.setInterpolator(decelerateInterpolator);
        arcAnimator.setDuration(600);
        arcAnimator.setRepeatMode(ValueAnimator.RESTART);
        arcAnimator.setRepeatCount(Animation.INFINITE);

        // The listener is given this drawable so that arcAnimator's callbacks can act on it.
        arcAnimator.addListener(new ArcAnimatorListener(this));
    }

    /**
     * 获取进度
     *
     * @return 进度完整360度
     */
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidateSelf();
    }

    /**
     * 获取进度条的弧度
     *
     * @return 弧度
     */
    public float getArc() {
        return arc;
    }

    public void setArc(float arc) {
        this.arc = arc;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {

        // With baseAngle 60, angle 100 and arc 120, the growing phase gives start 40 and sweep
        // 150, and the shrinking phase gives start 160 and sweep 210. For arc between 0 and 300,
        // the sweep stays between 30 and 330 degrees in either phase.
        float startAngle = angle - baseAngle;
        float sweepAngle;
        if (!growing) {
            startAngle += arc;
            sweepAngle = 360 - arc - 30;
        } else {
            sweepAngle = 30 + arc;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // The running guard makes a second start a no-op, so the animators are not restarted in
        // mid-cycle.
        if (isRunning()) {
            return;
        }
        running = true;
        angleAnimator.start();
        arcAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        running = false;
        angleAnimator.cancel();
        arcAnimator.cancel();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A stroke is centered on its path, so each side is inset by half the stroke width plus
        // half a pixel. For example, bounds 0 to 100 with stroke 8 give an arc rectangle from 4.5
        // to 95.5, which keeps the ring inside the bounds.
        arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
        arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
        arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }
    
}
