/*
 * Abstract base for one chart card: it draws a rounded background, logo and title, max and min
 * guide lines with arrows, a dashed middle line, data points joined by lines, the selected point
 * and date labels. Sizes shared by every chart are static fields filled once by initStaticData.
 * initBase then fixes this card's vertical positions for a given top and creates the point lists.
 * init turns the 18-slot datas array into Points, scaling Y by the value range and placing X by
 * slot index. Paging shifts slots by pointCnt and calls init again, while move and reset shift X
 * during a drag. Subclasses supply the colour, logo, title and the units of the clicked value.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.Period;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表抽象类
 */
public abstract class ChartView {

    /**
     * Share of half the data range added as headroom above and below; see init.
     */
    private static final float ZOOM = 0.5F;

    /**
     * Filled by init from non-null slots in slot order; the list is created in initBase, so
     * initBase must run before init.
     */
    List<Point> points;

    /**
     * Segments between consecutive non-null points, so empty slots are bridged.
     */
    List<Line> lines;

    static float cornerRadius;
    static float padding;
    /**
     * Left edge of the plot area, equal to padding once initStaticData has run.
     */
    static float x;

    // 宽度和高度
    static float chartWidth, chartHeight, chartMaxPos, trianglePos, triangleWidth, pointSize, clickSize;
    static float frameHeight;
    static PathEffect midEffects;
    static PathEffect lineEffects;

    /**
     * Makes initStaticData compute the shared statics only once for all charts.
     */
    static boolean notInit = true;

    static float space_x;
    /**
     * Pixels per data unit, recomputed by init for each chart.
     */
    float space_y;
    static float bgWidth, bgHeight;
    
    /**
     * Points per page; the 18 slots of datas hold three pages of the default 6: slots 0-5
     * previous, 6-11 visible, 12-17 next.
     */
    public static int pointCnt = 6;

    ChartPoint[] datas = new ChartPoint[18];
    /**
     * prevPoint and nextPoint stand for prevData and nextData, values just outside the array that
     * are joined to the plot by dashed lines.
     */
    Point prevPoint, nextPoint;
    Point firstPoint, lastPoint;
    Point clickPoint;
    String clickValueString;
    Line maxLine, minLine;
    Path prevLine, nextLine, midLine, maxTriangle, minTriangle;
    String maxValueStr, minValueStr;

    float maxPos, minPos, midPos;
    protected String title = "";
    float y;
    float textPosX, end_x;
    RectF bg;
    RectF leftMask;
    RectF rightMask;
    protected Bitmap logo;
    protected int bgColor;
    protected MeasureType chartType; // 对应的体型类型
    float maxValue, minValue;

    boolean mInitFlag; // 标记图表是否经过初始化

    /**
     * Drawn and counted in the range only when the matching end slot of datas is empty.
     */
    ChartPoint prevData, nextData;
    private ChartContainerView container;

    public ChartView(ChartContainerView container) {
        this.container = container;
    }

    static void initStaticData() {
        if (!notInit) {
            return;
        }
        Resources res = BaseApp.getInstance().getResources();
        bgWidth = res.getDimension(R.dimen.chart_bg_width);
        bgHeight = res.getDimension(R.dimen.chart_bg_height);

        cornerRadius = DensityUtil.dp(5);
        padding = res.getDimension(R.dimen.chart_padding);
        chartHeight = res.getDimension(R.dimen.chart_height);
        chartMaxPos = res.getDimension(R.dimen.chart_max_pos);
        trianglePos = bgWidth - DensityUtil.dp(50);
        triangleWidth = DensityUtil.dp(6);
        pointSize = res.getDimension(R.dimen.chart_point_size);

        chartWidth = bgWidth - padding * 2;
        frameHeight = bgHeight - padding * 2;

        midEffects = new DashPathEffect(new float[]{DensityUtil.dp(1), DensityUtil.dp(1)}, 1);
        lineEffects = new DashPathEffect(new float[]{DensityUtil.dp(3), DensityUtil.dp(3)}, 1);

        // Horizontal gap between neighbouring points; e.g. a chartWidth of 300 with 6 points gives
        // 60, and clickSize is then 30.
        space_x = chartWidth / (pointCnt - 1);
        x = padding;
        notInit = false;
        clickSize = space_x / 2;
    }

    /**
     * Only Y is tested: true strictly inside the band from maxPos to minPos, narrowed by clickSize
     * at each end.
     */
    public boolean containts(float posX, float posY) {
        return posY > maxPos + clickSize && posY < minPos - clickSize;
    }

    /**
     * Later layers cover earlier ones: the edge masks are drawn after the points, so points slid
     * outside the plot area are hidden.
     */
    void draw(Canvas canvas, Paint paint) {
        paint.setColor(bgColor);
        canvas.drawRoundRect(bg, cornerRadius, cornerRadius, paint);
        paint.setColor(Color.WHITE);

        // logo和title
        paint.setTextAlign(Align.LEFT);
        canvas.drawBitmap(logo, x, y, paint);
        if (container.dateType == Period.WEEK) {
            paint.setTextSize(DensityUtil.sp(20));
        } else {
            paint.setTextSize(DensityUtil.sp(20));
        }
        canvas.drawText(title, textPosX, y + paint.getTextSize() / 1.3f, paint);
        // 绘制箭头
        canvas.drawPath(maxTriangle, paint);
        canvas.drawPath(minTriangle, paint);

        // 绘制虚线
        PathEffect pe = paint.getPathEffect();
        // The previous path effect is saved and restored after the dashed lines, so later fills
        // and lines are solid.
        paint.setPathEffect(midEffects);
        paint.setStrokeWidth(DensityUtil.dp(1));
        paint.setStyle(Style.STROKE);
        canvas.drawPath(midLine, paint);
        paint.setPathEffect(lineEffects);
        paint.setStrokeWidth(DensityUtil.dp(1.5f));
        if (prevLine != null) {
            canvas.drawPath(prevLine, paint);
        }
        if (nextLine != null) {
            canvas.drawPath(nextLine, paint);
        }
        paint.setStyle(Style.FILL);
        paint.setPathEffect(pe);
        paint.setStrokeWidth(DensityUtil.dp(2));
        // 绘制线
        maxLine.draw(canvas, paint);
        minLine.draw(canvas, paint);

        // 数据没初始化完成，就不要画了
        if (!mInitFlag) {
            // Before init has run, only the frame, arrows and guide lines are drawn.
            return;
        }

        paint.setTextSize(DensityUtil.sp(12));
        canvas.drawText(maxValueStr, trianglePos + triangleWidth * 1.5f, maxPos + paint.getTextSize(), paint);
        canvas.drawText(minValueStr, trianglePos + triangleWidth * 1.5f, minPos - paint.getTextSize() / 3, paint);

        paint.setStrokeWidth(DensityUtil.dp(1.5f));
        // 画数据连线
        for (Line line : lines) {
            if (line != null) {
                line.draw(canvas, paint);
            }
        }
        for (Point p : points) {
            canvas.drawCircle(p.x, p.y, pointSize, paint);
        }
        if (clickPoint != null) {
            paint.setTextAlign(Align.RIGHT);
            paint.setTextSize(DensityUtil.sp(22));
            canvas.drawText(clickValueString, end_x, y + paint.getTextSize() / 1.5f, paint);
            paint.setTextSize(DensityUtil.sp(15));
            canvas.drawText(clickPoint.data.dateText, end_x, y + logo.getHeight(), paint);

            paint.setColor(Color.WHITE);
            //选中的点画大圆
            canvas.drawCircle(clickPoint.x, clickPoint.y, pointSize * 2.5f, paint);
        }

        // mask
        paint.setColor(bgColor);
        // The masks repaint the background left of x - pointSize and right of end_x + pointSize.
        canvas.drawRoundRect(leftMask, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(rightMask, cornerRadius, cornerRadius, paint);

        // 日期字符串
        if (container.bottomStrs != null) {
            paint.setColor(Color.WHITE);
            // Weekly labels advance by one point gap each; other periods advance by chartWidth +
            // space_x, which is one page.
            if (container.dateType == Period.WEEK) {

                paint.setTextSize(DensityUtil.sp(13));
                float offsetX = container.bottomStrsPos;
                float offsetY = minPos + (paint.getTextSize());
                paint.setTextAlign(Align.CENTER);
                for (int i = 0; i < container.bottomStrs.length; i++) {
                    if (container.bottomStrs[i] != null) {
                        canvas.drawText(container.bottomStrs[i], offsetX, offsetY, paint);
                    }
                    offsetX += (space_x);
                }
                paint.setTextSize(DensityUtil.sp(15));
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(container.titleBottomStr, textPosX, y + logo.getHeight(), paint);

            } else {
                paint.setTextAlign(Align.RIGHT);
                paint.setTextSize(DensityUtil.sp(20));
                float offsetX = container.bottomStrsPos;
                float offsetY = minPos + (paint.getTextSize());
                for (int i = 0; i < container.bottomStrs.length; i++) {
                    if (container.bottomStrs[i] != null) {
                        canvas.drawText(container.bottomStrs[i], offsetX, offsetY, paint);
                    }
                    offsetX += (chartWidth + space_x);
                }
            }
        }

    }

    /**
     * 获取点击数值字符串，单位部分由子类完成
     * 
     * @param value
     * @return
     */
    public String formatClickString(double value) {
        // Base format of the clicked value; subclasses append units.
        return NumberUtil.format(value);
    }

    /**
     * 获取坐标点
     * 
     * @param index
     * @param value
     * @return
     */
    public Point getPoint(int index, double value) {
        // Slot 6 lands on x, slot 11 on end_x and slot 0 at x - 6 * space_x; a value equal to
        // minValue sits on minPos and rises space_y pixels per unit.
        float r = (pointCnt - index) * space_x;
        float left = x - r;
        float top = (float) (minPos - space_y * (value - minValue));
        return new Point(left, top);
    }

    /**
     * 是否有下一页
     * 
     * @return
     */
    public boolean haveNext() {
        // A next page exists if a point beyond the array is known or any of slots 12-17 is filled.
        return nextData != null || !isEmpty(pointCnt * 2, datas.length);
    }

    /**
     * 是否有前一页
     * 
     * @return
     */
    public boolean havePrev() {
        // A previous page exists if a point before the array is known or any of slots 0-5 is
        // filled.
        return prevData != null || !isEmpty(0, pointCnt);
    }

    /**
     * 初始化
     */
    public void init() {
        // Clears the neighbour points, dashed lines and selection, then rebuilds the range, points
        // and lines from datas.
        prevPoint = null;
        nextPoint = null;
        prevLine = null;
        nextLine = null;
        clickValueString = null;
        clickPoint = null;
        // 获取最大最小值
        double max = 0, min = Double.MAX_VALUE;
        // max starts at 0, so with no positive value it stays 0 and the labels below are left
        // blank.
        for (int i = 0; i < datas.length; i++) {
            if (datas[i] == null) {
                continue;
            }
            if (datas[i].value > max) {
                max = datas[i].value;
            }
            if (datas[i].value < min) {
                min = datas[i].value;
            }
        }

        // The neighbour joins the range only when the edge slot is empty, which is also the only
        // case where it is drawn.
        if (datas[0] == null && prevData != null) {
            if (prevData.value > max) {
                max = prevData.value;
            }
            if (prevData.value < min) {
                min = prevData.value;
            }
        }
        if (datas[datas.length - 1] == null && nextData != null) {
            if (nextData.value > max) {
                max = nextData.value;
            }
            if (nextData.value < min) {
                min = nextData.value;
            }
        }
        
        if (max != 0) {
            // Equal values are widened by 1 each way so the range is never zero.
            if (max == min) {
                max += 1;
                min -= 1;
            }
            // Example: max 70 and min 60 give 10 / 2 * 0.5 = 2.5, so the range becomes 57.5 to
            // 72.5 and the data fills the middle two thirds; minValue is then raised to 0 if it
            // fell below.
            double chazhi = (max - min) / 2.0 * ZOOM;
            min -= chazhi;
            max += chazhi;
            maxValue = (float) max;
            minValue = (float) min;
            if (minValue < 0) {
                minValue = 0;
            }
            maxValueStr = NumberUtil.format(maxValue);
            minValueStr = NumberUtil.format(minValue);
        } else {
            maxValueStr = "";
            minValueStr = "";
        }

        // E.g. a chartHeight of 300 over a range of 15 gives 20 pixels per unit.
        space_y = chartHeight / (maxValue - minValue);

        points.clear();
        lines.clear();

        firstPoint = null;
        lastPoint = null;
        Point p;
        for (int i = 0; i < datas.length; i++) {
            if (datas[i] == null) {
                continue;
            }
            p = getPoint(i, datas[i].value);
            points.add(p);
            // 保存对应数据点，以获取对应的显示字符串
            p.data = datas[i];
            if (firstPoint == null) {
                firstPoint = p;
            }
            if (lastPoint != null) {
                lines.add(new Line(lastPoint, p));
            }
            lastPoint = p;
        }
        // The dashed line to the previous neighbour is built only when there is a real first point
        // to join.
        if (datas[0] == null && prevData != null) {
            prevPoint = getPoint(0, prevData.value);
            if (firstPoint != null) {
                initPrevLine();
            }
        }
        if (datas[datas.length - 1] == null && nextData != null) {
            nextPoint = getPoint(datas.length - 1, nextData.value);
            // With no real points, the dashed line to the next neighbour starts at prevPoint
            // instead.
            if (lastPoint == null) {
                lastPoint = prevPoint;
            }
            if (lastPoint != null) {
                initNextLine();
            }
        }
        mInitFlag = true;
    }

    /**
     * 初始化坐标基础数据，返回图表底部位置
     * 
     * @param top
     * @return
     */
    float initBase(float top) {
        // y is the top of the logo and title row; the plot band runs from maxPos to minPos,
        // chartHeight tall, all offset by top. The returned bottom lets the caller stack the next
        // card below.
        y = padding + top;
        maxPos = chartMaxPos + top;
        midPos = maxPos + chartHeight / 2;
        minPos = maxPos + chartHeight;
        textPosX = x + logo.getWidth() + DensityUtil.dp(5);
        end_x = x + chartWidth;


        maxLine = new Line(x, maxPos, end_x, maxPos);
        minLine = new Line(x, minPos, end_x, minPos);
        midLine = new Path();
        midLine.moveTo(x, midPos);
        midLine.lineTo(end_x, midPos);

        bg = new RectF(0, top, bgWidth, bgHeight + top);
        // The masks stop pointSize short of the plot edges, so circles on the edges are not
        // clipped.
        leftMask = new RectF(0, top, x - pointSize, bgHeight + top);
        rightMask = new RectF(end_x + pointSize, top, bgWidth, bgHeight + top);

        // 对应的点和线
        points = new ArrayList<Point>(18);
        lines = new ArrayList<Line>(18);

        // 箭头
        float dY = triangleWidth * 1.732f;// 箭头高度
        // 1.732 is about √3, so dY is the height of an equilateral triangle with side 2 *
        // triangleWidth; the max arrow points up from maxPos and the min arrow points down to
        // minPos.
        maxTriangle = new Path();
        maxTriangle.moveTo(trianglePos, maxPos);
        maxTriangle.lineTo(trianglePos - triangleWidth, maxPos + dY);
        maxTriangle.lineTo(trianglePos + triangleWidth, maxPos + dY);
        maxTriangle.close();
        minTriangle = new Path();
        minTriangle.moveTo(trianglePos, minPos);
        minTriangle.lineTo(trianglePos - triangleWidth, minPos - dY);
        minTriangle.lineTo(trianglePos + triangleWidth, minPos - dY);
        minTriangle.close();

        return bgHeight + top;
    }

    /**
     * 将数据放置到图表上去，该方法会覆盖所有数据
     * 
     * @param datas
     * @param prevData
     */
    public void initDatas(ChartPoint[] datas, ChartPoint prevData) {
        // The given array is kept as datas; paging code later writes up to slot 2 * pointCnt + 5,
        // so it needs all 18 slots.
        this.datas = datas;
        this.prevData = prevData;
        this.nextData = null;
        init();
    }

    /**
     * 初始化连接到下一页数据点的虚线
     */
    public void initNextLine() {
        // The dashed line runs from the next neighbour back to lastPoint, which init may have set
        // to prevPoint.
        nextLine = new Path();
        nextLine.moveTo(nextPoint.x, nextPoint.y);
        nextLine.lineTo(lastPoint.x, lastPoint.y);
    }

    /**
     * 切换到下一页，左右移动用
     * 
     * @param datas
     * @param nextData
     */
    public void initNextPage(ChartPoint[] datas, ChartPoint nextData) {
        // Shifts one page left: slot i moves to i - pointCnt, and the last non-null value of the
        // dropped first page becomes prevData (e.g. slot 7 moves to 1 and slot 3 is dropped). New
        // data fills from slot 12, so at most pointCnt items fit; if the dropped page was empty,
        // the old prevData stays.
        ChartPoint[] newData = new ChartPoint[this.datas.length];
        ChartPoint prevData = null;
        for (int i = 0; i < this.datas.length; i++) {
            if (this.datas[i] == null) {
                continue;
            }
            if (i < pointCnt) {
                prevData = this.datas[i];// 保存被放到前一页的数据
            } else {
                newData[i - pointCnt] = this.datas[i];
            }
        }
        if (prevData != null) {
            this.prevData = prevData;
        }
        int startPos = pointCnt * 2;
        for (int i = 0; i < datas.length; i++) {
            newData[startPos + i] = datas[i];
        }
        this.datas = newData;
        this.nextData = nextData;
        init();
    }

    /**
     * The dashed line runs from the previous neighbour to the first real point.
     */
    public void initPrevLine() {
        prevLine = new Path();
        prevLine.moveTo(prevPoint.x, prevPoint.y);
        prevLine.lineTo(firstPoint.x, firstPoint.y);
    }

    /**
     * 切换到前一页，左右移动用
     * 
     * @param datas
     * @param prevData
     */
    public void initPrevPage(ChartPoint[] datas, ChartPoint prevData) {
        // Mirror of initNextPage: slot i moves to i + pointCnt, the lowest non-null slot of the
        // dropped last page becomes nextData, and the new data fills slots from 0.
        ChartPoint[] newData = new ChartPoint[this.datas.length];
        ChartPoint nextData = null;
        for (int i = this.datas.length - 1; i >= 0; i--) {
            if (this.datas[i] == null) {
                continue;
            }
            if (i >= this.datas.length - pointCnt) {
                nextData = this.datas[i];// 保存被放到后一页的数据
            } else {
                newData[pointCnt + i] = this.datas[i];
            }
        }
        if (nextData != null) {
            this.nextData = nextData;
        }

        for (int i = 0; i < datas.length; i++) {
            newData[i] = datas[i];
        }
        this.datas = newData;
        this.prevData = prevData;
        init();
    }

    /**
     * 判断图表指定区间内是否没有数据
     * 
     * @return
     */
    public boolean isEmpty(int start, int end) {
        // Checks the half-open range [start, end).
        for (int i = start; i < end; i++) {
            if (datas[i] != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 移动坐标点，只移动x轴
     * 
     * @param offsetX
     */
    public void move(float offsetX) {
        // Each offset is applied to the stored base x, so repeated calls with a growing drag
        // distance do not add up.
        for (Point p : points) {
            p.translate(offsetX);
        }
        if (prevPoint != null) {
            prevPoint.translate(offsetX);
        }
        if (nextPoint != null) {
            nextPoint.translate(offsetX);
        }
        // firstPoint and lastPoint are entries of points, or lastPoint is prevPoint, so
        // translating them again gives the same x; the paths are rebuilt to follow the moved ends.
        if (prevLine != null) {
            firstPoint.translate(offsetX);
            initPrevLine();
        }
        if (nextLine != null) {
            if (lastPoint != prevPoint) {
                lastPoint.translate(offsetX);
            }
            initNextLine();
        }
    }

    /**
     * Hit test by x only, within clickSize / 1.5 on either side, e.g. ±20 px when space_x is 60;
     * the first match in slot order is selected and returned.
     */
    public Point onClick(float posX, float posY) {
        for (Point p : points) {
            if (posX > p.x - clickSize / 1.5f && posX < p.x + clickSize / 1.5f) {
                clickValueString = formatClickString(p.data.value);
                clickPoint = p;
                return p;
            }
        }
        return null;
    }

    /**
     * Puts every point back on its base x and rebuilds the dashed paths, undoing move.
     */
    public void reset() {
        for (Point p : points) {
            p.reset();
        }
        if (prevPoint != null) {
            prevPoint.reset();
        }
        if (nextPoint != null) {
            nextPoint.reset();
        }
        if (prevLine != null) {
            firstPoint.reset();
            initPrevLine();
        }
        if (nextLine != null) {
            if (lastPoint != prevPoint) {
                lastPoint.reset();
            }
            initNextLine();
        }
    }

    /**
     * 为图表上对应日期的点填充数值，并设置被选中
     * 
     * @param dateText
     */
    public void setClickedPoint(String dateText) {
        for (Point p : points) {

            // When several points share the date, the last one wins.
            if (p.data.dateText.equals(dateText)) {
                clickValueString = formatClickString(p.data.value);
                clickPoint = p;
            }
        }
    }

    /**
     * 选中日期在区间内的最后一个点，并填充数值
     * 
     * @param min
     * @param max
     */
    public void setClickedPoint(String min, String max) {
        // An out-of-range point sets the loop variable back to the previous pick, so p keeps its
        // value; p ends as the last point whose dateText lies in [min, max] by string order, or
        // null.
        Point p = null;
        for (Point point : points) {
            if ((point.data.dateText.compareTo(min) < 0) || (point.data.dateText.compareTo(max) > 0)) {
                point = p;
            }
            p = point;
        }
        if (p != null) {
            clickValueString = formatClickString(p.data.value);
            clickPoint = p;
        }
    }
}
