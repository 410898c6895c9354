/*
 * Lays its children out along an arc around its own center and animates them between two states.
 * When collapsed, every child sits on the center; when expanded, they sit on the arc. onMeasure
 * derives the arc radius from the arc span, the child count and the child size, then sizes the
 * square layout from that radius. onLayout places each child at that radius or at zero, depending
 * on mExpanded. switchState binds one animation per child from the current state before it flips
 * mExpanded, and onAllAnimationsEnd clears those animations and lays the children out again in the
 * new state.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 扇形菜单的Item布局：子View沿一段圆弧排开，展开时从中心飞出，收起时飞回中心。
 * Angles are in degrees, 0 pointing right and growing clockwise.
 */
public class ArcLayout extends ViewGroup {

    /** 子View默认大小(px) */
    private static final int DEFAULT_CHILD_SIZE = 96;
    /** 子View之间的间距 */
    private static final int CHILD_PADDING = 5;
    /** 布局四周的留白 */
    private static final int LAYOUT_PADDING = 10;
    /** 最小半径 */
    private static final int MIN_RADIUS = 100;

    /**
     * Side length in px of every child; onMeasure forces each child to exactly this size, and
     * setChildSize re-lays out when it changes.
     */
    private int mChildSize = DEFAULT_CHILD_SIZE;
    /**
     * The first child sits at mFromDegrees and the last at mToDegrees, with the others spaced
     * evenly between.
     */
    private float mFromDegrees = -50;
    private float mToDegrees = 80;
    /**
     * Set only in onMeasure; onLayout and bindChildAnimation read it, so they rely on a measure
     * pass having run first.
     */
    private int mRadius;

    /** 是否展开 */
    public boolean mExpanded = false;

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 半径要保证相邻子View不重叠
     */
    private static int computeRadius(float arcDegrees, int childCount, int childSize) {
        // With zero or one child there is no gap between neighbours to keep open, so the minimum
        // radius is used.
        if (childCount < 2) {
            return MIN_RADIUS;
        }
        // Two adjacent centers at angle θ apart form a chord of 2r·sin(θ/2); setting that chord to
        // childSize+padding gives r = (perSize/2)/sin(θ/2). With the default 130° arc and 4
        // children of 96 px: 43.33° per step, sin(21.67°)≈0.369, perSize/2 = 50 (integer
        // division), so r ≈ 135, which is above the 100 minimum.
        float perDegrees = arcDegrees / (childCount - 1);
        float perHalfRadians = (float) Math.toRadians(perDegrees / 2);
        int perSize = childSize + CHILD_PADDING;
        // A zero arc would divide by zero, so it falls back to the minimum radius.
        int radius = perHalfRadians == 0 ? MIN_RADIUS : (int) ((perSize / 2) / Math.sin(perHalfRadians));
        return Math.max(radius, MIN_RADIUS);
    }

    /**
     * Returns a size×size frame centered on the point at `degrees` on the circle; y grows
     * downward, so positive angles turn clockwise. size/2 is integer division, so an odd size
     * yields a frame one px narrower.
     */
    private static Rect computeChildFrame(int centerX, int centerY, int radius, float degrees, int size) {
        double childCenterX = centerX + radius * Math.cos(Math.toRadians(degrees));
        double childCenterY = centerY + radius * Math.sin(Math.toRadians(degrees));
        return new Rect((int) (childCenterX - size / 2), (int) (childCenterY - size / 2),
                (int) (childCenterX + size / 2), (int) (childCenterY + size / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // abs makes a reversed arc (from > to) get the same radius as the forward one.
        mRadius = computeRadius(Math.abs(mToDegrees - mFromDegrees), getChildCount(), mChildSize);
        // The size ignores the incoming measure specs; for example, radius 135 and child 96 give
        // 270+96+5+20 = 391 px square.
        int size = mRadius * 2 + mChildSize + CHILD_PADDING + LAYOUT_PADDING * 2;
        setMeasuredDimension(size, size);

        int childSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // When collapsed, the radius is 0, so every child is stacked on the center point.
        int radius = mExpanded ? mRadius : 0;

        int childCount = getChildCount();
        // This uses the signed difference, unlike onMeasure, so an arc with from > to is walked
        // counter-clockwise.
        float perDegrees = childCount < 2 ? 0 : (mToDegrees - mFromDegrees) / (childCount - 1);
        float degrees = mFromDegrees;
        for (int i = 0; i < childCount; i++) {
            Rect frame = computeChildFrame(centerX, centerY, radius, degrees, mChildSize);
            degrees += perDegrees;
            getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * 设置圆弧的起止角度
     */
    public void setArc(float fromDegrees, float toDegrees) {
        // Setting the same arc again skips the relayout.
        if (mFromDegrees == fromDegrees && mToDegrees == toDegrees) {
            return;
        }
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        requestLayout();
    }

    public void setChildSize(int size) {
        // Negative sizes are ignored; zero is accepted.
        if (mChildSize == size || size < 0) {
            return;
        }
        mChildSize = size;
        requestLayout();
    }

    public int getChildSize() {
        return mChildSize;
    }

    private static Animation createExpandAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
            long startOffset, long duration, Interpolator interpolator) {
        // Expanding spins the child two full turns while it translates, with both parts sharing
        // the same offset, duration and interpolator.
        Animation animation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(true);

        Animation translate = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translate.setStartOffset(startOffset);
        translate.setDuration(duration);
        translate.setInterpolator(interpolator);
        translate.setFillAfter(true);

        // false lets each inner animation keep its own interpolator; fillAfter holds the child at
        // its end position until onAllAnimationsEnd clears it.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.addAnimation(animation);
        set.addAnimation(translate);
        return set;
    }

    private static Animation createShrinkAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
            long startOffset, long duration, Interpolator interpolator) {
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);

        // Spins half a turn before flying back to the centre.
        long preDuration = duration / 2;
        // With duration 300, the rotation runs 150 ms, then the translation starts 150 ms later
        // and takes the other 150 ms; an odd duration gives the extra ms to the translation.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setStartOffset(startOffset);
        rotate.setDuration(preDuration);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setFillAfter(true);
        set.addAnimation(rotate);

        Animation translate = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translate.setStartOffset(startOffset + preDuration);
        translate.setDuration(duration - preDuration);
        translate.setInterpolator(interpolator);
        translate.setFillAfter(true);
        set.addAnimation(translate);
        return set;
    }

    /**
     * 给第index个子View绑定展开或收起的动画，最后一个动画结束时通知布局
     */
    private void bindChildAnimation(final View child, final int index, final long duration) {
        // This is read before switchState flips the flag, so expanded == true means this call
        // builds a shrink.
        final boolean expanded = mExpanded;
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        // The target is the center when collapsing and the full radius when expanding, at the same
        // angle onLayout uses for this index.
        final int radius = expanded ? 0 : mRadius;

        final int childCount = getChildCount();
        final float perDegrees = childCount < 2 ? 0 : (mToDegrees - mFromDegrees) / (childCount - 1);
        Rect frame = computeChildFrame(centerX, centerY, radius, mFromDegrees + index * perDegrees, mChildSize);

        // The deltas are measured from the child's current layout position, which is why both
        // translations start from 0.
        final int toXDelta = frame.left - child.getLeft();
        final int toYDelta = frame.top - child.getTop();

        // Shrinking accelerates into the center; expanding overshoots past the arc and settles
        // back.
        Interpolator interpolator = expanded ? new AccelerateInterpolator() : new OvershootInterpolator(1.5f);
        final long startOffset = computeStartOffset(childCount, expanded, index, 0.1f, duration, interpolator);

        Animation animation = expanded
                ? createShrinkAnimation(0, toXDelta, 0, toYDelta, startOffset, duration, interpolator)
                : createExpandAnimation(0, toXDelta, 0, toYDelta, startOffset, duration, interpolator);

        // The child with the largest transformed index starts last: the last child when expanding,
        // child 0 when shrinking.
        final boolean isLast = getTransformedIndex(expanded, childCount, index) == childCount - 1;
        animation.setAnimationListener(new ArcAnimationListener(this, isLast));

        // setAnimation only attaches the animation; the invalidate in switchState triggers the
        // redraw that runs it.
        child.setAnimation(animation);
    }

    /**
     * Reverses the order when collapsing, so the child that expanded last is the first to return.
     */
    private static int getTransformedIndex(boolean expanded, int count, int index) {
        return expanded ? (count - 1 - index) : index;
    }

    private static long computeStartOffset(int childCount, boolean expanded, int index, float delayPercent, long duration,
            Interpolator interpolator) {
        // Example: shrinking with 4 children, duration 300, index 1: delay 30, transformed index
        // 2, viewDelay 60, totalDelay 120, normalized 0.5, and the accelerate curve gives 0.25, so
        // the offset is 30 ms.
        float delay = delayPercent * duration;
        long viewDelay = (long) (getTransformedIndex(expanded, childCount, index) * delay);
        float totalDelay = delay * childCount;
        // With no children totalDelay is 0, and this guard avoids dividing 0 by 0.
        float normalizedDelay = totalDelay == 0 ? 0 : viewDelay / totalDelay;
        return (long) (interpolator.getInterpolation(normalizedDelay) * totalDelay);
    }

    /**
     * 切换展开/收起状态
     *
     * @param showAnimation 是否显示动画；不显示时立即重新布局
     */
    public void switchState(final boolean showAnimation) {
        // Animations must be bound before the flip below, because bindChildAnimation reads
        // mExpanded as the state being left.
        if (showAnimation) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                bindChildAnimation(getChildAt(i), i, 300);
            }
        }

        mExpanded = !mExpanded;

        // With animation, relayout waits for onAllAnimationsEnd; without it, children jump to the
        // new state now.
        if (!showAnimation) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * 所有子View的动画结束后清除动画并按新状态布局
     */
    void onAllAnimationsEnd() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The filled-after transforms are removed first, or they would still offset each child
            // on top of its new layout position.
            getChildAt(i).clearAnimation();
        }
        requestLayout();
    }
}
