/*
 * Draws one row of the combined report: a category icon, its name, an optional star hint and a
 * centred value text. One of the initData overloads fills the fields, and each one ends in
 * initDrawData. initDrawData decodes the bitmaps and works out the geometry ahead of time: bar and
 * marker positions, the wrapped info text and the shaded background rectangle. onMeasure reads
 * state. Shrunk gives just the title row, and extended adds the text area below it. onDraw paints
 * the title row, and drawExtend paints the bar, its labels and the info text from those same
 * fields. An initData overload must run before the first draw, since onDraw reads categoryBitmap.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.ItemReport;
import com.yolanda.cs10.util.BarColors;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

/**
 * 综合报告 属性view
 */
public class ReportNormalView extends View {

    private String realValue;// 真实值
    private String categoryName = "";// 左边的项目名字
    private String unit = "";// 单位
    /**
     * Defaults to shrunk, so until setState is called the view measures only titleLineHeight tall.
     */
    private int state = STATE_SHRINK;
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXTEND = 1;
    private int typeResId;// 用于显示左端分类的图标

    private int curResId;// 正方形的icon
    private int barResId; // 用于显示中间彩虹条的图标
    private int startHintResId = R.drawable.report_hint_waisthip; // 标准腰围线图标
    private Bitmap extendBitmap;// 展开之后右上角展示的箭头
    private Bitmap categoryBitmap;// 最左侧业务数据分类的图标
    private Bitmap curBitmap;// 彩虹条上显示的数据的小图标
    private Bitmap barBitmap;// 彩虹条
    private Bitmap startHintBitmap; // 在标准腰围线大于设定值的时候显示

    /**
     * Used only by the marker loop for bars of four or more segments, where it switches the
     * threshold test from >= to >; the ItemReport overload fills it from scaleFactor.
     */
    private int standIndex;// 标准的数据的正方形图标的位置
    private String categoryGardText = "";// 标准分类的数据
    public int position; // 本view所在界面位置
    private float padding = DensityUtil.dipToPx(20); // 文字距离屏幕等边距
    private float width; // 屏幕的宽度
    private Paint paint;
    private int color = Color.rgb(226, 145, 5);// 默认颜色 黄色
    private float valueSize = 17;// 内部真实值的字体大小
    private float categorySize = 20; // 左侧概要信息的字体大小
    private boolean showStart; // 是否显示标准腰围线的 星star 默认是不显示的
    /**
     * Field initializers run after super(context), so getResources is already usable here.
     */
    private float titleLineHeight = getResources().getDimension(R.dimen.report_title_height); // 概要高度
    /**
     * The icon, the name, the star and the value are all centred vertically on this line.
     */
    private float middleLineHeight = titleLineHeight / 2.0F; // 整个view高度的中间线
    private float curPos; // 正方形icon 显示在彩虹条的位置
    private float barBottom; // 彩虹条的bottom底部的实际距离图的上边的距离
    private float corner; // 右上角的图标半径
    private float barStart_x, barStart_y; // 彩虹条左上角的位置
    /**
     * Zero until the segmented-bar branch of initDrawData sets it from the bar bitmap.
     */
    private float barWidth;// 彩虹条的宽度
    private String[] values; // icon区间设定参照值的数值
    private String[] gradStr = null; // 等级文字的数组
    private String[] textWithUnits; // int类型 用于界面显示彩虹条下面的数字（带单位）
    private RectF ovalNormal;// 展开之前的大椭圆
    private RectF ovalBig; // 展开之后的椭圆 脂肪率特有的阴影底色
    private String infoText; // 展开之后，显示文本内容
    private boolean drawBar = true; // 默认显示彩虹条
    private boolean drawLongRectf = false; // 默认不显示高的矩形-变形

    private RectF shape; // 高的矩形，用于脂肪率
    private TextPaint textPaint;
    private StaticLayout textLayout;
    private float textPadding;

    private float textStart_x, textStart_y;
    private float textWidth;
    private float extend_left, extend_top; // 右上角箭头，二端变形需要的扩展图标的位置（左，上）
    private float extendHeight; // 扩展后，文本的高度

    public ReportNormalView(Context context) {
        super(context);
        init();
    }

    public void onclick() {
    }

    public void init() {
        width = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        extendBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shrink_norml);
        // 箭头
        corner = DensityUtil.dipToPx(13);
        // Puts the arrow's right edge 2*padding in from the screen edge; for example width 1080,
        // arrow 40 px, padding 60 px gives 1080 - (40 + 120) = 920.
        extend_left = width - (extendBitmap.getWidth() + 2 * padding);
        // getHeight()/2 is integer division, so an arrow 25 px high is shifted up by 12, not 12.5.
        extend_top = middleLineHeight - extendBitmap.getHeight() / 2;
        // 箭头的位置
    }

    /**
     * 长矩形样式，drawBar 为 true 时显示彩虹条
     */
    public void initData(ItemReport itemReport, boolean drawBar) {
        // Both branches set drawLongRectf, so initDrawData takes the long-rectangle layout. With a
        // bar the colour comes from the bar resource; without one it is a fixed green and the
        // grade text becomes value plus unit.
        if (drawBar) {
            typeResId = itemReport.iconRes;
            categoryName = itemReport.title;
            categoryGardText = itemReport.levelName;
            barResId = itemReport.barIconRes;
            infoText = itemReport.text;
            this.color = BarColors.getBodyColor(barResId);
            this.drawBar = true;
            drawLongRectf = true;
        } else {
            typeResId = itemReport.iconRes;
            realValue = itemReport.values + "";
            categoryName = itemReport.title;
            unit = itemReport.unit;
            categoryGardText = itemReport.value + unit;
            infoText = itemReport.text;
            this.drawBar = false;
            this.drawLongRectf = true;
            this.color = Color.argb(255, 99, 201, 23);
        }
        initDrawData();
    }

    /**
     * 正常的三角形的报告单页面
     */
    public void initData(ItemReport itemReport) {
        showStart = itemReport.showAlert;
        boolean inRange = itemReport.inRange;
        String realValue;
        // An index of -1 means the item has no level index, so its measured value is shown; for
        // example index -1 and value 23.5 give "23.5".
        if (itemReport.index == -1) {
            realValue = itemReport.value + "";
        } else {
            realValue = itemReport.index + "";
        }
        String categoryName = itemReport.title;
        String unit = itemReport.unit;
        String categoryText = itemReport.levelName;
        // 可选带彩虹条的
        if (itemReport.barIconRes != 0) {
            // 彩虹条的 正式区间值
            String[] standarValue;
            // Integer range values win when present, otherwise the double values are used. For
            // example {18, 24} becomes "18", "24" and 18.5 becomes "18.5". Either way these
            // strings must parse as doubles later in initDrawData.
            if (itemReport.rangeValues != null) {
                int[] lvValues = itemReport.rangeValues;
                standarValue = new String[lvValues.length];
                for (int i = 0; i < lvValues.length; i++) {
                    standarValue[i] = lvValues[i] + "";
                }
            } else {
                double[] lvValues = itemReport.values;
                standarValue = new String[lvValues.length];
                for (int i = 0; i < lvValues.length; i++) {
                    standarValue[i] = lvValues[i] + "";
                }
            }

            // icon小类型res图片、彩虹条 的资源icon、图标的二个资源文件
            int[] res = new int[2];
            res[0] = itemReport.barIconRes; // 彩虹条
            res[1] = itemReport.iconRes; // icon小分类图标
            // categoryStr is read by position as name, level text and unit, and scaleFactor
            // arrives as the position argument that becomes standIndex.
            initData(realValue, standarValue, res, new String[] {
                    categoryName, categoryText, unit
            }, itemReport.levelNames, itemReport.text, true, itemReport.scaleFactor);
        } else {
            // 没有彩虹条的
            if (inRange) {
                // Only an in-range item changes the colour; otherwise the current colour is kept,
                // which is the default yellow unless an earlier call changed it.
                color = Color.argb(255, 99, 201, 23);// 正常值
            }
            initData(realValue, new String[] {
                    categoryName, categoryText, unit
            }, itemReport.iconRes, itemReport.text, false, color);
        }

    }

    public int getState() {
        return state;
    }

    /**
     * 设置带彩虹条区间的数据
     */
    public void initData(String realValue, String[] standarValue, int[] smallRes, String[] categoryStr, String[] gradStr,
            String infoText, boolean drawBar, int position) {
        this.gradStr = gradStr; // 等级范围提示的文字
        this.values = new String[standarValue.length];
        this.textWithUnits = new String[standarValue.length];
        // Each threshold becomes a label with the unit appended, so "18" and "kg" give "18kg";
        // categoryStr needs at least three entries.
        for (int i = 0; i < standarValue.length; i++) {
            textWithUnits[i] = standarValue[i] + categoryStr[2];
            values[i] = standarValue[i];
        }
        this.realValue = realValue;
        barResId = smallRes[0] != 0 ? smallRes[0] : 0; // 彩虹条图标
        typeResId = smallRes[1]; // 小类型图标
        categoryName = categoryStr[0];
        categoryGardText = categoryStr[1];
        unit = categoryStr[2];
        this.infoText = infoText;
        this.drawBar = drawBar;
        this.standIndex = position;
        // A ranged item always uses the segmented bar layout, never the long rectangle.
        this.drawLongRectf = false; // 带范围判断的，就用三角形了

        initDrawData();
    }

    /**
     * 设置不带区间的数据
     */
    public void initData(String realValue, String[] categoryStr, int typeID, String infoText, boolean drawBar, int colo) {
        this.realValue = realValue;
        categoryName = categoryStr[0];
        categoryGardText = categoryStr[1];
        unit = categoryStr[2];
        this.infoText = infoText;
        this.drawBar = drawBar;
        this.typeResId = typeID;
        this.color = colo;
        // Clearing drawLongRectf sends initDrawData to the segmented branch, and with drawBar
        // false that branch only places the text below the title row.
        drawLongRectf = false;
        initDrawData();
    }

    /**
     * 带个bitmap里面的shap显示（综合报告单上的） 健康体征上的50%方式显示
     */
    public void initDrawData() {
        // Decoded again on every call, so a later initData with another icon replaces the old
        // bitmap.
        categoryBitmap = ImageUtils2.decodeThemedResource(typeResId);

        if (drawLongRectf) {

            barBitmap = BitmapFactory.decodeResource(getResources(), barResId);
            if (drawBar) {
                barStart_x = 4 * padding;
                barStart_y = titleLineHeight + padding;

                shape = new RectF();
                // The rectangle is 30 dp tall, centred on titleLineHeight + (titleLineHeight +
                // padding) / 2.
                shape.top = titleLineHeight + (titleLineHeight + padding) / 2 - DensityUtil.dipToPx(15);
                shape.bottom = titleLineHeight + (titleLineHeight + padding) / 2 + DensityUtil.dipToPx(15);
                shape.left = barStart_x + barWidth + 4 * padding;
                shape.right = shape.left + DensityUtil.dipToPx(80);

                barBottom = titleLineHeight - padding;
                textPadding = padding / 2;

                textStart_x = shape.right + padding;
                textStart_y = barBottom + titleLineHeight / 2;
                textWidth = width / 2;

                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(DensityUtil.spToPx(15));

                // The info text wraps at half the screen width, to the right of the coloured
                // rectangle.
                textLayout = new StaticLayout(infoText, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                        0.2f, true);

                ovalBig = new RectF();
                ovalBig.left = 0;
                ovalBig.top = titleLineHeight - padding;
                ovalBig.right = width;
                ovalBig.bottom = textStart_y + titleLineHeight + textPadding;
                // Here the extended height does not follow the text length, so onMeasure gives
                // textStart_y + titleLineHeight + padding.
                extendHeight = titleLineHeight; // 高度默认值是概要高度
            } else {
                barBottom = titleLineHeight - padding;
                drawBttomTextLocation();
            }

        } else {

            if (drawBar) {
                // 获取彩虹条各段对应的icon图标
                int[] mm = BarColors.getBarDrawables(barResId);
                float barRange = 1.0f / mm.length; // 根据所占区域分配每段的占比

                // The marker starts at the centre of the first segment; with 3 segments barRange
                // is 1/3, so it starts at 1/6.
                float curpos = barRange / 2;
                int range = 0;
                double standard = Double.parseDouble(realValue);
                int i;
                // Each threshold the value passes moves the marker one segment right and adds one
                // to range, and the first threshold it fails stops the loop. For example 3
                // segments, values {18.5, 24} and value 20: 18.5 passes and 24 fails, so range is
                // 1 and curpos is 1/6 + 1/3 = 0.5, the middle of the bar.
                for (i = 0; i < values.length; i++) {
                    double curValue = Double.parseDouble(values[i]);
                    if (mm.length < 4) {

                        if (standard >= curValue) {
                            curpos += barRange;
                            range++;
                        } else {
                            break;
                        }
                    } else {
                        // 彩虹条4段及以上
                        if (range < standIndex) {// (在标准区间之前)

                            if (standard >= curValue) {
                                curpos += barRange;
                                range++;
                            } else {
                                break;
                            }
                        } else if (range == standIndex) {// (标准区间的临界值)

                            if (standard > curValue) {
                                curpos += barRange;
                                range++;
                            } else {
                                break;
                            }
                        } else { // (在标准区间之后)

                            if (standard > curValue) {
                                curpos += barRange;
                                range++;
                            } else {
                                break;
                            }
                        }
                    }

                }

                // When the last threshold passed is the one at standIndex and the value equals it
                // exactly, the marker goes back one segment so the value stays in the standard
                // segment. For example standIndex 1, values {18.5, 24} and value 24 first reach
                // range 2 and are then pulled back to 1.
                if (i - 1 == standIndex) {
                    if (standard == Double.parseDouble(values[i - 1])) {

                        curpos -= barRange;// 纠正箭头的位置
                        range--;// 纠正range
                    }
                }

                // range can reach values.length, so mm and BarColors.activeColors need at least
                // values.length + 1 entries.
                this.curResId = mm[range];// 彩虹条上的图标
                // 彩虹条的颜色处理
                this.color = BarColors.activeColors[range];
                // For the protein item any range beyond the first uses the second active colour.
                if (typeResId == R.drawable.report_protein) {
                    if (range != 0) {
                        this.color = BarColors.activeColors[1];
                    }
                }

                curBitmap = BitmapFactory.decodeResource(getResources(), curResId);
                barBitmap = BitmapFactory.decodeResource(getResources(), barResId);
                barWidth = barBitmap.getWidth();// 彩虹条的宽度
                // The bar is centred horizontally on the screen.
                barStart_x = (width - barBitmap.getWidth()) / 2; // 彩虹条的左侧位置
                barStart_y = titleLineHeight + padding;
                // Gives the marker's left x so that its centre sits at the curpos fraction of the
                // bar; for example bar 600 px starting at 240, curpos 0.5 and marker 40 px give
                // 300 + 240 - 20 = 520.
                curPos = barWidth * curpos + barStart_x - curBitmap.getWidth() / 2;// 计算出箭头的位置
                barBottom = titleLineHeight + (2 * padding) + barBitmap.getHeight();// 彩虹条的实际距离图片底部的高度
            } else {
                barBottom = titleLineHeight - padding;
            }

            drawBttomTextLocation();
        }
        // postInvalidate queues a redraw, so the new fields are painted on the next frame.
        postInvalidate();
    }

    /**
     * 计算底部文本的位置和布局
     */
    private void drawBttomTextLocation() {
        // 底部要添加的文本
        textPadding = padding / 2;
        textStart_x = categoryBitmap.getHeight() - padding;
        textStart_y = barBottom + padding;
        // The text may take the screen width less two paddings and the category icon width.
        textWidth = width - 2 * padding - categoryBitmap.getWidth();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.spToPx(16));
        textLayout = new StaticLayout(infoText, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.2f,
                true);
        ovalBig = new RectF();
        ovalBig.left = 0;
        ovalBig.top = titleLineHeight - padding;
        ovalBig.right = width;
        // The shaded area reaches from just above the title baseline to half a padding below the
        // wrapped text.
        ovalBig.bottom = textStart_y + textLayout.getHeight() + textPadding;

        // The extended height follows the number of wrapped lines, so longer text makes an
        // extended row taller.
        extendHeight = textLayout.getHeight(); // 高度为文本的高度
    }

    private void drawExtend(Canvas canvas, Paint paint) {
        // 画一个阴影
        paint.setColor(Color.argb(113, 230, 230, 230));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(ovalBig, paint);
        // 画出来彩虹条和其中的位置
        paint.setColor(this.color);

        if (drawBar) {
            if (!drawLongRectf) {
                canvas.drawBitmap(barBitmap, barStart_x, barStart_y, paint);
                canvas.drawBitmap(curBitmap, curPos, titleLineHeight - curBitmap.getHeight() + padding, paint);

                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(DensityUtil.spToPx(13));
                paint.setColor(Color.GRAY);
                // INT类型的彩虹条下面的数字
                float range = barWidth / (textWithUnits.length + 1);
                for (int i = 0; i < textWithUnits.length; i++) {
                    // The two half-height terms cancel, so each label sits at titleLineHeight +
                    // 0.8 * padding.
                    canvas.drawText(textWithUnits[i], (width - barWidth) / 2 + range * (i + 1), titleLineHeight
                            - curBitmap.getHeight() / 2 + curBitmap.getHeight() / 2 + (float) (padding * 0.8), paint);
                }
                // 彩虹条上面的提示文本
                // 分割区间，方便放置提示文本
                float float1 = (float) 1.0 / gradStr.length;
                float create_pos = float1 / 2;
                for (int i = 0; i < gradStr.length; i++) {
                    if (i != 0)
                        create_pos += float1;
                    float x = create_pos * barWidth + barStart_x;
                    float y = titleLineHeight + 2 * padding + barBitmap.getHeight() + DensityUtil.dipToPx(3);

                    canvas.drawText(gradStr[i], x, y, paint);
                }
            } else {

                canvas.drawBitmap(barBitmap, barStart_x, barStart_y, paint);
                paint.setStyle(Paint.Style.FILL);// 充满
                paint.setColor(color);
                canvas.drawRoundRect(shape, DensityUtil.dipToPx(5), DensityUtil.dipToPx(5), paint); // 矩形，带圆角
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(DensityUtil.spToPx(15));
                paint.setColor(Color.WHITE);
                canvas.drawText("", shape.right - (shape.right - shape.left) / 2,
                        getTextHeight(titleLineHeight + (titleLineHeight + padding) / 2, paint), paint);
            }

        } else {
            barBottom = padding;
        }

        //下面的文本
        canvas.translate(textStart_x + textPadding, textStart_y + textPadding / 2);
        textLayout.draw(canvas);// 画文本出来
    }

    /** 计算一个文本的高度，基准位置 Y */
    public float getTextHeight(float Y, Paint paint) {
        Paint.FontMetrics tmpFontMetrics = paint.getFontMetrics();
        // Turns a centre line into a baseline: it goes up by 1.2 times the descent, then down by
        // half the font's full height. For example descent 8, top -40 and bottom 10 give Y - 9.6 +
        // 25.
        Y = Y - tmpFontMetrics.descent * 1.2f;// 使用了descent稍微抵消了下偏移的距离
        return Y + (tmpFontMetrics.bottom - tmpFontMetrics.top) / 2;
    }

    public void setState(int state) {
        this.state = state;
        // The measured height depends on state, so a change needs a new layout and not just a
        // redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode; only the height changes with
        // state.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (state == STATE_SHRINK) {
            height = (int) (titleLineHeight);
        } else {
            // Extended height covers the text start, the text or title height and one more
            // padding.
            height = (int) (textStart_y + extendHeight + padding);
        }
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = padding;
        float top = middleLineHeight - categoryBitmap.getHeight() / 2;
        canvas.drawBitmap(categoryBitmap, left, top, paint);// 画最左侧的图标
        // 左侧图标右边的分类名字
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        paint.setTextSize(DensityUtil.spToPx(categorySize - 2));
        // The name starts two paddings to the right of the icon's left edge plus the icon's width.
        canvas.drawText(categoryName, categoryBitmap.getWidth() + padding * 2,
                getTextHeight(middleLineHeight, paint), paint);

        if (showStart) {
            // 要画一个标准腰围线的 标志
            startHintBitmap = BitmapFactory.decodeResource(getResources(), startHintResId);
            // The star starts 0.2 padding after the end of the name text, measured with the
            // paint's current size.
            int startLeft = (int) (categoryBitmap.getWidth() + padding * 2.2f + paint.measureText(categoryName));
            float startTop = middleLineHeight - startHintBitmap.getHeight() / 2;
            canvas.drawBitmap(startHintBitmap, startLeft, startTop, paint);// 画START图标出来
        }

        // 内部真实的测量值
        if (!drawLongRectf) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(DensityUtil.spToPx(valueSize - 1));
            canvas.drawText(realValue + unit, width / 2 + padding * 1.5f, getTextHeight(middleLineHeight, paint),
                    paint);
        }
    }

}
