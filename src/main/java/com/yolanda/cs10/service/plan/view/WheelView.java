/*
 * A six-segment wheel image that the user turns by dragging or by tapping a segment. initData
 * decodes the wheel drawable, optionally pre-rotates it, and sets the segment count and the
 * starting segment. onSizeChanged then scales the bitmap once to the view, so initData must run
 * before the first layout. Rotation is kept in a Matrix applied through setImageMatrix.
 * WheelTouchListener reads and writes the selection, angle and touch fields directly, and calls
 * rotateWheel, getAngle and scaleAngle.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.service.plan.WheelAngles;

/**
 * 可以转动的图片
 * 
 */
public class WheelView extends ImageView {
    /**
     * 目前轮子停留位置
     * 
     */
    int    selectedPosition;

    /**
     * 
     * 老的数值
     */
    int    oldPosition;

    /**
     * 有几个图标
     * 
     */
    int    divCount;

    /**
     * 图标之间的夹角度数
     * 
     */
    int    divAngle;

    /**
     * 最上方的中心点的坐标
     * 
     */
    int    centerTop;

    /**
     * 旋转过的角度
     * 
     */
    double totalRotation;

    /**
     * 是否吸附到中心，默认吸附
     * 
     */
    boolean centerFlag = true;

    /**
     * 绘图用
     */
    private Matrix matrix;

    /**
     * 缩放用到的Matrix变量
     * 
     */
    private Matrix resize;
    /**
     * Size captured in onSizeChanged; it stays zero until the first layout.
     */
    private int    wheelW, wheelH;
    private int    centerX;
    private int    centerY;
    WheelChangeListener   wheelChangeListener;

    private int width;

    private Bitmap scaleBitmap;

    private Bitmap wheelBitmap;

    /**
     * Touch coordinates are written by WheelTouchListener, and getLocal reads the release point.
     */
    int downX;
    int downY;

    int upX;
    int upY;

    /**
     * 获得当前点的绝对角度值,与圆心和0度方向线成的夹角
     * 
     * @param x
     * @param y
     * @return
     */
    final double getAngle(double x, double y) {
        // Moves the origin to the wheel centre and flips y, so angles run counter-clockwise from
        // the positive x axis within 0–360°; e.g. a touch at the top middle gives x 0, y wheelH/2
        // and 90°.
        x = x - wheelW / 2d;
        y = wheelH - y;
        y = y - wheelH / 2d;

        double angle = 0;

        switch (getQuadrant(x, y)) {
            case 1:
                // asin only covers −90..90°, so each quadrant shifts it: in quadrant 3 an asin of
                // −30 gives 210, and in quadrant 4 it gives 330. A point exactly at the centre
                // divides 0 by 0 and yields NaN.
                angle = Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 2:
                angle = 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 3:
                angle = 180 + (-1 * Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
                break;
            case 4:
                angle = 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            default:
                break;
        }
        return angle;
    }

    /**
     * 根据传入的点的坐标决定象限,x,y是传入点相对于中心点的坐标
     * 
     * @param x
     * @param y
     * @return
     */
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
        width = DensityUtil.dp(200.0F);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        // 默认在最中间
        selectedPosition = 0;
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        setOnTouchListener(new WheelTouchListener(this));
    }

    /**
     * 确定目前停靠的部位
     * 
     * @param arr 各区域对应的位置序号
     * @return
     */
    public int getLocal(int arr[]) {
        // 松开时的角度
        int pressedDownAngle = (int)getAngle(upX, upY);
        // 在上半部
        if (upY < centerY) {
            // In the upper half (upY < centerY) the truncated angle 0–45° picks arr[5], 120–180°
            // picks arr[1], and anything else picks arr[0]. arr needs six entries. centerY is set
            // in onDraw, so it is 0 before the first draw.
            if (pressedDownAngle >= 0 && pressedDownAngle <= 45) {
                return arr[5];
            } else if (pressedDownAngle > 120 && pressedDownAngle <= 180) {
                return arr[1];
            } else {
                return arr[0];
            }
        } else if (pressedDownAngle >= 180 && pressedDownAngle <= 240) {
            // In the lower half, 180–240° picks arr[4], 300–360° picks arr[2], and anything else
            // picks arr[3].
            return arr[4];
        } else if (pressedDownAngle > 300 && pressedDownAngle <= 360) {
            return arr[2];
        } else {
            return arr[3];
        }
    }

    /**
     * 返回当前轮子选择的部位序号(0-5)
     * 
     * @return
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void initData(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wheel);
        // Indexes 1–5 get the drawable pre-rotated by WheelAngles.getCycleAngleE. Index 3 keeps
        // the 200dp width, and the others widen the view to 278dp. Any other value, including 0,
        // uses the bitmap as decoded.
        if (resId > 0 && resId < 6) {
            Matrix matrix = new Matrix(); // 创建操作图片用的matrix对象
            matrix.postRotate(WheelAngles.getCycleAngleE(resId));
            Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                    matrix, false);
            setImageMatrix(matrix);
            if (resId == 3) {
                setWheelImageView(rotateBitmap);
            } else {
                setWheelImageView(rotateBitmap, DensityUtil.dp(278.0F));
            }
        } else {
            setWheelImageView(bmp);
        }
        setDivCount(6);
        // Must follow setDivCount, because it only accepts 0 ≤ resId < divCount; an out-of-range
        // value leaves the previous selection.
        setNormalTopCenter(resId);
        setSnapToCenterFlag(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = width / 2;
        // Both centre coordinates come from width, which assumes a square view; getLocal compares
        // upY against centerY.
        centerY = centerX;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and measures width × width, where width is 200dp unless
        // initData set 278dp.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only for the first non-zero size, so later size changes keep the first scaled
        // bitmap. wheelBitmap must already be set, or this throws.
        if ((wheelH == 0) || (wheelW == 0)) {
            wheelH = h;
            wheelW = w;

            resize = new Matrix();
            // Scales both axes to the shorter side, so the bitmap becomes a square of side min(w,
            // h).
            resize.postScale(Math.min(wheelW, wheelH) / ((float)wheelBitmap.getWidth()), Math.min(
                    wheelW, wheelH) / ((float)wheelBitmap.getHeight()));
            scaleBitmap = Bitmap.createBitmap(wheelBitmap, 0, 0, wheelBitmap.getWidth(),
                    wheelBitmap.getHeight(), resize, false);
            this.setImageBitmap(scaleBitmap);

            this.setImageMatrix(matrix);
        }
    }

    // 转动轮子
    public void rotateWheel(float toRotate) {
        // Pivots on the view centre; before onSizeChanged, wheelW and wheelH are 0 and the pivot
        // is the top-left corner. totalRotation accumulates every turn for snapToCenter to
        // normalise.
        matrix.postRotate(toRotate, wheelW / 2, wheelH / 2);
        this.setImageMatrix(matrix);
        totalRotation += toRotate;
    }

    /**
     * 根据松开的位置计算新的选中位置
     * 
     * @return
     */
    public int scaleAngle() {
        // For position p, each array holds p, p−1, p+2, p+3, p+4, p+1 (mod 6), so getLocal's six
        // screen zones map to segments relative to p. E.g. at position 2, a release at 150° in the
        // upper half returns arr[1] = 1.
        switch (selectedPosition) {
            case 0: // KUP
                selectedPosition = getLocal(new int[] {
                        0, 5, 2, 3, 4, 1
                });
                break;
            case 1: // KLUP
                selectedPosition = getLocal(new int[] {
                        1, 0, 3, 4, 5, 2
                });
                break;
            case 2: // KLDOWN
                selectedPosition = getLocal(new int[] {
                        2, 1, 4, 5, 0, 3
                });
                break;
            case 3: // KDOWN
                selectedPosition = getLocal(new int[] {
                        3, 2, 5, 0, 1, 4
                });
                break;
            case 4: // KRDOWN
                selectedPosition = getLocal(new int[] {
                        4, 3, 0, 1, 2, 5
                });
                break;
            case 5: // KRUP
                selectedPosition = getLocal(new int[] {
                        5, 4, 1, 2, 3, 0
                });
                break;
            default:
                break;
        }

        return selectedPosition;
    }

    /**
     * 设置图标的个数
     * 
     * @param divCount the divCount to set
     */
    public void setDivCount(int divCount) {
        this.divCount = divCount;
        // Integer division: 6 gives 60°, 7 gives 51 with the remainder lost, and 0 throws
        // ArithmeticException.
        this.divAngle = 360 / divCount;
        // 设置初始角度
        this.totalRotation = -1 * (divAngle / 2);
    }

    /**
     * 设置最上方中间
     * 
     * @param normalNum
     */
    public void setNormalTopCenter(int normalNum) {
        if (normalNum >= 0 && normalNum < divCount) {
            this.centerTop = normalNum;

            this.selectedPosition = this.centerTop;
            this.oldPosition = selectedPosition;
        }
    }

    public void setSnapToCenterFlag(boolean centerFlag) {
        this.centerFlag = centerFlag;
    }

    /**
     * @param onWheelChangeListener the onWheelChangeListener to set
     */
    public void setWheelChangeListener(WheelChangeListener onWheelChangeListener) {
        this.wheelChangeListener = onWheelChangeListener;
    }

    /**
     * @param bm the wheelImageView to set
     */
    public void setWheelImageView(Bitmap bm) {
        this.wheelBitmap = bm;
    }

    /**
     * @param bm the wheelImageView to set
     * @param w 宽度px值
     */
    public void setWheelImageView(Bitmap bm, int w) {
        this.wheelBitmap = bm;
        this.width = w;
    }

    /**
     * 心得轮子选择心得类型监听
     */
    public interface WheelChangeListener {
        /**
         * 心得类型改变
         * 
         * @param position 选中位置 0~5
         */
        public void onSelectionChange(int position);
    }
}
