/*
 * An image view that lets the user pan with one finger, pinch to zoom and double-tap to toggle
 * zoom, all by editing one Matrix applied as the image matrix. The drawable setters record the
 * image size, and onSizeChanged supplies the view size; together they reset the matrix so the
 * image fits and is centred. Each gesture starts from savedMatrix captured at touch-down and
 * applies a translation or a scale. fixScale then keeps the scale at or above the fit scale, and
 * fixTranslation centres or clamps the image. fixTranslation also tells the parent set through
 * setParentScrollView whether it may intercept touches, so that parent must be set before the view
 * is sized with an image or touched.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    /**
     * Current gesture: DRAG after one finger goes down, ZOOM_OR_ROTATE when a second finger lands,
     * ZOOM once the finger vector changes enough, NONE on lift.
     */
    private ImageState mode = ImageState.NONE;// 默认是什么都没有
    final Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts, so each move applies the total offset or
     * scale since touch-down rather than piling up per-event deltas.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * The first finger's down point.
     */
    private final PointF pA = new PointF();
    /**
     * The second finger's down point during a pinch, or the latest point of a one-finger drag,
     * used to tell a tap from a drag.
     */
    private final PointF pB = new PointF();
    /**
     * mid is the pinch centre used as the scale pivot; lastClickPos, with lastClickTime, remembers
     * the previous tap for double-tap detection.
     */
    private final PointF
            mid = new PointF(), lastClickPos = new PointF();
    long lastClickTime = 0;
    private float imageH, imageW, viewW, viewH;
    private double rotation = 0.0;
    /**
     * Finger distance when the pinch began; the zoom factor is the current distance divided by it.
     */
    private float dist = 1f;
    // 是否可以双击缩放
    private boolean canDoubleClick = true;
    /**
     * Runs the single-tap action 250 ms after a tap unless a second tap cancels it.
     */
    private ScaleClickRunnable mSingleClickCallback = new ScaleClickRunnable(this);
    ViewGroup parentScrollView;

    public ScaleImageView(final Context context) {
        super(context);
        initView();
    }

    public ScaleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 双击事件设置最大和最小值
     */
    private void doubleClick(final float x, final float y) {
        if (canDoubleClick) {
            final float[] values = new float[9];
            matrix.getValues(values);
            // Scale is the sum of the absolute scale and skew entries, which equals the scale
            // factor when the matrix has no rotation; for example values[0]=2 and values[1]=0 give
            // 2.
            float curScale = Math.abs(values[0]) + Math.abs(values[1]);
            final float minScale = getMinScale();
            final float maxScale = minScale * 1.5f;
            float targetScale = maxScale;
            // Toggles: if already more than 0.01 above the fit scale, animate back to fit,
            // otherwise to 1.5 times fit. With fit 0.5, a current 0.5 goes to 0.75 and 0.75 goes
            // back to 0.5.
            if (curScale > minScale + 0.01) {
                targetScale = minScale;
            }
            final ValueAnimator animator = new ValueAnimator();
            animator.setDuration(200);
            animator.setFloatValues(curScale, targetScale);
            // Each animated scale value is handed to ScaleAnimatorUpdateListener together with the
            // tap point.
            animator.addUpdateListener(new ScaleAnimatorUpdateListener(this, x, y));
            animator.start();
        }
    }

    /**
     * Keep the image from getting smaller than the minimum scale.
     */
    private void fixScale() {
        final float[] values = new float[9];
        matrix.getValues(values);
        final float curScale = Math.abs(values[0]) + Math.abs(values[1]);
        final float minScale = getMinScale();
        if (curScale < minScale) {
            if (curScale > 0) {
                // Multiplies the four scale/skew entries by one ratio, lifting the scale to the
                // minimum while keeping any rotation and leaving translation to fixTranslation;
                // current 0.25 and minimum 0.5 give ratio 2.
                final double scale = minScale / curScale;
                values[0] *= scale; // scale x
                values[1] *= scale; // skewX
                values[3] *= scale; // skewY
                values[4] *= scale; // scale y
                matrix.setValues(values);
            } else {
                // A zero scale gives no ratio to multiply, so the matrix is replaced outright;
                // initImage relies on this by setting scale 0 first.
                matrix.setScale(minScale, minScale);
            }
        }
    }

    /**
     * Fix image translation.
     */
    final void fixTranslation() {
        final RectF rect = new RectF(0, 0, imageW, imageH);
        // Maps the image bounds through the matrix to get its on-screen rectangle.
        matrix.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (width < viewW) { // 如果小于view的宽度
            // Example: view 1000 wide, image 600 wide with left at 50 gives deltaX = (1000-600)/2
            // - 50 = 150, moving left to 200 so both margins are 200.
            deltaX = (viewW - width) / 2 - rect.left;
        } else if (rect.left > 0) { // 如果超过左边
            // An image wider than the view may leave no gap at its left or right edge, so it is
            // pulled back flush.
            deltaX = -rect.left;
        } else if (rect.right < viewW) { // 如果超过右边
            deltaX = viewW - rect.right;
        }
        if (height < viewH) { // 高度小于view的高度时居中
            deltaY = (viewH - height) / 2 - rect.top;
        } else if (rect.top > 0) { //如果超过顶部
            deltaY = -rect.top;
        } else if (rect.bottom < viewH) { //如果超过底部
            deltaY = viewH - rect.bottom;
        }
        matrix.postTranslate(deltaX, deltaY);
        // A non-zero horizontal correction means the image was narrower than the view or hit an
        // edge; the parent may then intercept and scroll, otherwise it is blocked so horizontal
        // drags pan the image.
        if (deltaX != 0) {
            setParentScrollAble(true);
        } else {
            setParentScrollAble(false);
        }
    }

    /**
     * Get the min scale, the scale that makes the image fully visible.
     */
    private float getMinScale() {
        // Fit scale is the smaller axis ratio: a 2000x1000 image in a 1000x1000 view gives
        // min(0.5, 1.0) = 0.5, so the whole width fits. initImage checks for zero sizes before
        // relying on it.
        final float minScaleR = Math.min(viewW / imageW, viewH / imageH);
        return minScaleR;
    }

    /**
     * Reset the matrix to the initial state.
     */
    private void initImage() {
        // Needs both view and image sizes, so it does nothing until onSizeChanged and a drawable
        // setter have both run; whichever comes last does the reset.
        if (viewW <= 0 || viewH <= 0 || imageW <= 0 || imageH <= 0) {
            return;
        }
        mode = ImageState.NONE;
        // Zero scale forces fixScale into its setScale branch, giving exactly the fit scale before
        // centring.
        matrix.setScale(0, 0);
        fixScale();
        fixTranslation();
        setImageMatrix(matrix);

    }

    private void initView() {
        setScaleType(ScaleType.MATRIX);
    }

    private float maxPostScale() {
        final float[] values = new float[9];
        matrix.getValues(values);
        final float curScale = Math.abs(values[0]) + Math.abs(values[1]);
        final float maxScale = getMinScale() * 1.5f;
        // Extra factor still allowed before reaching 1.5 times fit: with fit 0.5 (max 0.75) and
        // current 0.6 it returns 1.25. It reads matrix at call time, which the zoom code has just
        // reset to savedMatrix.
        final float scale = maxScale / curScale;
        return scale;
    }

    /**
     * 从加载图片里面拿图片的宽和高
     */
    private void setImageWidthHeight() {
        final Drawable d = getDrawable();
        if (d != null) {
            // Intrinsic size in pixels; a drawable without one reports -1, which makes initImage
            // skip.
            imageW = d.getIntrinsicWidth();
            imageH = d.getIntrinsicHeight();
            initImage();
        }
    }

    /**
     * Let the parent intercept touch events or not
     */
    private void setParentScrollAble(final boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 请求或不请求父布局拦截事件处理
    }

    /**
     * Distance between two points
     */
    private float spacing(final float ax, final float ay, final float bx, final float by) {
        final float x = ax - bx;
        final float y = ay - by;
        return (float) Math.sqrt(x * x + y * y);
    }

    public boolean canDoubleClick() {
        return canDoubleClick;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewW = w;
        viewH = h;
        // oldw 0 means the first layout, so the image is fitted from scratch; later size changes
        // keep the user's zoom and position and only re-clamp them.
        if (oldw == 0) {
            initImage();
        } else {
            // keep position, fix scale and translation after resize
            fixScale();
            fixTranslation();
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Masks out the pointer index so secondary-finger down and up events match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // A tap is an up event still in DRAG mode whose finger moved under 50 px from the
                // down point, with pB holding the latest drag point.
                if (mode == ImageState.DRAG && spacing(pA.x, pA.y, pB.x, pB.y) < 50f) {
                    long now = System.currentTimeMillis();
                    // A second tap within 250 ms and 50 px of the previous one cancels the pending
                    // single tap and toggles zoom. Setting now to 0 stores lastClickTime 0, so a
                    // third quick tap starts a new pair instead of another double tap.
                    if (now - lastClickTime < 250L
                            && spacing(pA.x, pA.y, lastClickPos.x, lastClickPos.y) < 50f) {
                        removeCallbacks(mSingleClickCallback);
                        doubleClick(pA.x, pA.y);
                        now = 0;
                    } else {
                        // First tap: schedule the single-tap action, which runs unless another tap
                        // arrives in time.
                        postDelayed(mSingleClickCallback,
                                250L);
                    }
                    lastClickPos.set(pA);
                    lastClickTime = now;
                }
                mode = ImageState.NONE;
                break;
            case MotionEvent.ACTION_DOWN:
                // Snapshot the matrix and anchor both points at the finger so drags compute the
                // total offset from here.
                savedMatrix.set(matrix);
                pA.set(event.getX(), event.getY());
                pB.set(event.getX(), event.getY());
                mode = ImageState.DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 5
                // Only the first two fingers start a pinch, and only when they are more than 10 px
                // apart, which keeps the later division by dist away from tiny values.
                if (event.getPointerCount() <= 2) {
                    dist = spacing(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1));
                    if (dist > 10f) {
                        savedMatrix.set(matrix);
                        pA.set(event.getX(0), event.getY(0));
                        pB.set(event.getX(1), event.getY(1));
                        mid.set((event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                        mode = ImageState.ZOOM_OR_ROTATE;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: // 2
                if (mode == ImageState.ZOOM_OR_ROTATE) {
                    // pC is pA shifted by the current finger-to-finger vector, so a measures how
                    // far that vector has moved from pB - pA; once it changes by 10 px the gesture
                    // becomes a zoom.
                    final PointF pC = new PointF(event.getX(1) - event.getX(0) + pA.x, event
                            .getY(1) - event.getY(0) + pA.y);
                    final double a = spacing(pB.x, pB.y, pC.x, pC.y);
                    final double b = spacing(pA.x, pA.y, pC.x, pC.y);
                    final double c = spacing(pA.x, pA.y, pB.x, pB.y);
                    if (a >= 10) {
                        mode = ImageState.ZOOM;
                    }
                }
                if (mode == ImageState.DRAG) { // 移动
                    matrix.set(savedMatrix);
                    pB.set(event.getX(), event.getY());
                    // The offset is measured from the down point against savedMatrix, so it is the
                    // total drag, not a per-event delta.
                    matrix.postTranslate(event.getX() - pA.x, event.getY() - pA.y); // create the transformation in the matrix of points
                    fixTranslation(); // check
                    setImageMatrix(matrix);
                } else if (mode == ImageState.ZOOM) { // 放大
                    final float newDist = spacing(event.getX(0), event.getY(0), event.getX(1),
                            event.getY(1));
                    // Skips frames where the fingers are nearly together, avoiding a near-zero
                    // zoom factor.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Zoom factor relative to the pinch start, capped so the result never
                        // exceeds 1.5 times fit. Fingers moving from 200 to 300 px apart give 1.5
                        // unless maxPostScale is smaller, and fixScale raises the scale back if it
                        // fell below fit.
                        float tScale = Math.min(newDist / dist, maxPostScale());
                        matrix.postScale(tScale, tScale, mid.x, mid.y);
                        fixScale();
                        fixTranslation();
                        setImageMatrix(matrix);
                    }
                }
                break;
            default:
                break;
        }

        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setCanDoubleClick(boolean canDoubleClick) {
        this.canDoubleClick = canDoubleClick;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter re-reads the drawable size and refits, so a new image starts at fit
        // scale and centred.
        setImageWidthHeight();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setImageWidthHeight();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setImageWidthHeight();
    }

    /**
     * This is the parent that fixTranslation asks to allow or block interception.
     */
    public void setParentScrollView(ViewGroup scrollView) {
        this.parentScrollView = scrollView;
    }

    /**
     * 图片缩放模式
     */
    public enum ImageState {
    	NONE, // 默认
    	DRAG,// 拖动
    	ZOOM,// 缩放
    	ZOOM_OR_ROTATE,// 缩放或者旋转
    }

}
