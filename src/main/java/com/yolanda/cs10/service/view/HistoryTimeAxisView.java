/*
 * Draws one entry of a history time axis: a date label right-aligned before a vertical line, a
 * circle for its HistoryPoint and, when extended, circles for the point's children spaced
 * circleSpace apart. The listener supplies the selected point, which is drawn at double radius and
 * colored by whether MeasureHelper judges its data valid. Short taps are hit-tested by y and
 * reported to the listener. startDelete runs a background thread that slides the selected circle
 * off to the left, then posts upward shifts and finally a DeleteDataRunnable to the main thread.
 * setPoint and setOnCircleClickListener must be called before drawing or touch handling, since
 * both are dereferenced there.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.measure.MeasureHelper;

import java.util.List;

public class HistoryTimeAxisView extends View implements Runnable {

    /**
     * Milliseconds slept between animation steps in run, so roughly 83 steps per second.
     */
    private static final long INTERVAL = 12;
    private static final int ANIM_DIRECTION_UP = 1;
    private static final int ANIM_DIRECTION_LEFT = 0;

    private boolean isExtended;// 扩展
    private long userId;
    /**
     * Computed once when the class loads, from the density at that moment.
     */
    private static final float commomRadius = DensityUtil.dpToPx(10);// 圆半径
    private static final float selectedRadius = commomRadius * 2;// 圆半径
    /**
     * Static, so each new view's initStyle overwrites the spacing shared by every instance.
     */
    private static float circleSpace = 0;// 每个圆的间距
    private int color;// 数据有效时的颜色
    private int colorChild;// 数据有效时子点的颜色
    private int invalidColor;// 数据无效时的颜色
    private int invalidColorChild;// 数据无效时子点的颜色

    private Paint paint;
    private HistoryPoint point;// 当前位置的点
    private float linePos_x;// 线的位置
    private float textRightPos_x;// 文字的位置
    private long downTime;//按下的时间
    private float deletePos_x;//正在删除项Xcoord
    private boolean deleting;//是否正在删除
    private OnCircleClickListener onCircleClickListener;
    private int position;

    public HistoryTimeAxisView(long userId, Context cxt) {
        super(cxt);
        this.userId = userId;
        initStyle();
    }

    private void initStyle() {
        color = BaseApp.getThemeColor();
        colorChild = Color.argb(96, Color.red(color), Color.green(color), Color.blue(color));//96/255=0.4
        invalidColor = BaseApp.getThemeColorInverse();
        invalidColorChild = Color.argb(96, Color.red(invalidColor), Color.green(invalidColor), Color.blue(invalidColor));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(DensityUtil.spToPx(22));
        linePos_x = getResources().getDimension(R.dimen.history_line_pos);
        // The date's right edge sits 5dp left of where an enlarged selected circle's left edge
        // would be, so the text never overlaps it.
        textRightPos_x = this.linePos_x - selectedRadius - DensityUtil.dpToPx(5);
        circleSpace = getResources().getDimension(R.dimen.history_circle_space);
    }

    /**
     * 获取时间
     *
     * @return String
     */
    public String getDateText() {
        return point.getDateText();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * draw time axis view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // A baseline of circleSpace / 2 plus a quarter of the text size roughly centers the date
        // on the parent's slot at y = circleSpace / 2, where extend places the parent.
        canvas.drawText(point.getDateText(), textRightPos_x, circleSpace / 2 + paint.getTextSize() / 4, paint);
        // 选中圈
        HistoryPoint selectedPoint = this.onCircleClickListener.getSelectedPoint();

        // The selected point is skipped here and drawn later at selectedRadius; that later draw
        // only happens when extended, so a collapsed selected parent shows no circle.
        if (selectedPoint != point) {
            // When collapsed, or when data is null or valid, the paint keeps the theme color set
            // above.
            if (isExtended) {
                // 父节点绘制
                if ((point.getData() != null) && (!MeasureHelper.isValidResult(point.getData())))
                    paint.setColor(invalidColor);
            }
            canvas.drawCircle(linePos_x, point.getPos(), commomRadius, paint);
        }
        List<HistoryPoint> childs = point.getChilds();
        // 扩展状态
        if (isExtended) {
            if ((childs != null) && (childs.size() > 0)) {
                for (int i = 0; i < childs.size(); i++) {
                    // 子节点数据有效
                    if (MeasureHelper.isValidResult(childs.get(i).getData()))
                        paint.setColor(colorChild);
                    else
                        // 子节点数据无效
                        paint.setColor(invalidColorChild);
                    // 如果子点没有被选中
                    if (selectedPoint != childs.get(i))
                        canvas.drawCircle(linePos_x, childs.get(i).getPos(), commomRadius, paint);
                }
            }

            // Extended drawing requires a non-null selected point; a point with null data is
            // colored as valid.
            if (selectedPoint.getData() == null || MeasureHelper.isValidResult(selectedPoint.getData())) {
                // 父节点选中时
                if (selectedPoint == point)
                    paint.setColor(color);
                else
                    paint.setColor(colorChild);// 子节点选中时
            } else {
                // 父节点选中，数据无效
                if (selectedPoint == point)
                    paint.setColor(invalidColor);
                else
                    paint.setColor(invalidColorChild);// 子节点选中，数据无效
            }
            // While deleting, the selected circle follows deletePos_x, which run moves left step
            // by step.
            if (deleting)
                canvas.drawCircle(deletePos_x, selectedPoint.getPos(), selectedRadius, paint);
            else
                canvas.drawCircle(linePos_x, selectedPoint.getPos(), selectedRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Collapsed height is one slot. Extended, it reaches half a slot past the last child: with
        // circleSpace 100, parent at 50 and children at 150, 250, 350, the height is 400.
        int height = (int) circleSpace;
        if (isExtended) {
            List<HistoryPoint> childs = point.getChilds();
            if ((childs != null) && (childs.size() > 0)) {
                height = (int) (childs.get(childs.size() - 1).getPos() + circleSpace / 2);
            } else {
                height = (int) (point.getPos() + circleSpace / 2);
            }
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 在y轴上获取点的位置
     *
     * @param y y坐标
     * @return HistoryPoint
     */
    public HistoryPoint getIndexFromClick(float x, float y) {
        if (point == null)
            return null;

        // 根据点击方法线性范围
        float range = selectedRadius * 1.5f;
        // The parent is tested first, so where bands overlap the parent wins.
        if ((y > point.getPos() - range) && (y < point.getPos() + range)) {
            // 当前点击到父节点
            return point;
        }
        if (isExtended) {
            for (int i = 0; i < point.getChilds().size(); i++) {
                // Shadows the field; within the loop, point means the child.
                HistoryPoint point = this.point.getChilds().get(i);
                if ((y > (point.getPos() - range)) && (y < (point.getPos() + range))) {
                    return point;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused while the delete animation runs.
        if (deleting)
            return false;
        // Computed before ACTION_DOWN refreshes downTime, so on ACTION_UP it holds the press
        // duration.
        long time = System.currentTimeMillis() - downTime;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
            // Presses shorter than 200 ms count as a tap; longer presses do nothing here.
            if (time < 200) {
                // 点击事件
                this.onClick(event.getX(), event.getY());
            }
            break;
        }
        return true;
    }

    /**
     * 在某个位置上单击某点
     */
    public void onClick(float x, float y) {
        HistoryPoint result = this.getIndexFromClick(x, y);
        if (result != null) {
            // 点击时间处回调
            this.onCircleClickListener.onCircleListener(this, result);
        }
    }

    /**
     * 获取点的位置信息
     */
    public HistoryPoint getPoint() {
        return point;
    }

    public void setPoint(HistoryPoint point) {
        this.point = point;
    }

    public void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) {
        this.onCircleClickListener = onCircleClickListener;
    }

    /**
     * 开始删除测量数据时，初始化正在删除的测量数据的位置
     *
     * @param offset deltaY
     */
    public void initDeletePos(float offset) {
        List<HistoryPoint> childs = point.getChilds();
        // Compared by identity with the listener's deleting point. If it is the parent, the parent
        // moves and initPos re-stacks the children under it; otherwise the deleted child and every
        // child after it move by offset.
        if (onCircleClickListener.getDeletingPoint() == point) {
            //点在父点上
            point.setPos(point.getPos() + offset);
            initPos();
        } else {
            //点在子点上，则以deletPoint为父点
            int deletIndex = childs.indexOf((onCircleClickListener.getDeletingPoint()));
            for (int i = deletIndex; i < childs.size(); i++) {
                HistoryPoint childPoint = childs.get(i);
                childPoint.setPos(childPoint.getPos() + offset);
            }

        }
    }


    /**
     * 初始化index点的所有子点的位置
     */
    public void initPos() {
        // Children are placed at parent + (i + 1) × circleSpace: parent at 50 with spacing 100
        // gives 150, 250, 350.
        if (point.getChilds() != null) {
            float basePosY = point.getPos();
            for (int i = 0; i < point.getChilds().size(); i++) {
                basePosY += circleSpace;
                point.getChilds().get(i).setPos(basePosY);
            }
        }
    }

    public boolean isExtended() {
        return isExtended;
    }

    /***
     * 扩展
     */
    public void extend() {
        isExtended = true;
        // The parent is reset to the middle of the first slot, and data is fetched only when
        // absent, before children are positioned.
        point.setPos(circleSpace / 2);
        if (point.getData() == null)
            MeasureHelper.fillHistory(userId, point);
        initPos();
        requestLayout();
    }

    /**
     * 隐藏
     */
    public void hiddenExtend() {
        isExtended = false;
        // Clearing deleting also ends a running run loop, which keeps going only while the flag is
        // true.
        deleting = false;
        requestLayout();
    }

    public void setExtended(boolean isOpen) {
        isExtended = isOpen;
        requestLayout();
    }

    /**
     * 删除某个测量数据
     */
    public void deleteData() {
        // The listener performs the deletion; deleting is cleared either way, but positions and
        // layout are reset only when a point comes back.
        HistoryPoint ret = onCircleClickListener.onDeletePoint();
        deleting = false;
        if (ret != null) {
            point.setPos(circleSpace / 2);
            initPos();
            requestLayout();
        }
    }

    @Override
    public void run() {
        // Two phases: move left by 3dp per step until the centre passes -selectedRadius, then move
        // up 2dp per step until circleSpace is covered. With a 100px start, 6px steps and a 40px
        // radius, the left phase takes 24 steps (100 − 144 = −44), about 290 ms.
        int dir = ANIM_DIRECTION_LEFT;
        deletePos_x = linePos_x;
        deleting = true;
        //当前移动的距离
        float distance = 0;
        float leftDistance = DensityUtil.dpToPx(3);
        float upDistance = DensityUtil.dpToPx(2);
        while (deleting) {
            // Exits only once both phases have finished.
            if ((deletePos_x <= -selectedRadius) && (distance >= circleSpace)) {
                break;
            }
            switch (dir) {
            case ANIM_DIRECTION_LEFT:
                if (deletePos_x <= -selectedRadius) {
                    dir = ANIM_DIRECTION_UP;
                } else {
                    deletePos_x -= leftDistance;
                    postInvalidate();
                }
                break;
            case ANIM_DIRECTION_UP:
                if (distance < circleSpace) {
                    distance += upDistance;
                    // The upward shift is posted to the main thread one step at a time.
                    ThreadUtils.runOnMainThread(new DeletePosRunnable(this, upDistance));
                } else {
                    deleting = false;
                }
                break;
            }
            SystemClock.sleep(INTERVAL);
        }
        // Posted even when hiddenExtend ended the loop early.
        ThreadUtils.runOnMainThread(new DeleteDataRunnable(this));
    }

    public void startDelete() {
        // Prevents starting a second animation thread while one is running.
        if (!deleting) {
            new Thread(this).start();
        }
    }

    public void clearData() {
        // With data null, the next extend fetches the history again.
        point.setData(null);
        point.setChilds(null);
    }

    /**
     * The listener holds the selection and deletion state that this view reads during drawing and
     * hit-testing.
     */
    public interface OnCircleClickListener {

        void onCircleListener(HistoryTimeAxisView historyView, HistoryPoint index);

        HistoryPoint getSelectedPoint();

        HistoryPoint onDeletePoint();

        HistoryPoint getDeletingPoint();
    }
}
