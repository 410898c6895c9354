/*
 * Draws a grade bar made of a bar image, a small marker image centred over the segment picked by
 * curPos, and a label under each segment taken from a string array. init loads the images and
 * labels on the first onDraw, and the initFlag field stops it from running again. setPosAndTexts
 * only stores the index. init reads that index to pick the marker image, and onDraw reads it to
 * place the marker.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.BarColors;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

public class DeepReportBar extends View {
    private float barHeight;
    private float barWidth;
    private Bitmap barBitmap;
    // 代表等级的小图
    // 梯形小图
    private Bitmap curBitmap;
    // 梯形小图显示的位置
    private int curPos;
    // 进度条的开始位置的x及y坐标
    private float barStart_x;

    /**
     * Labels, one per segment; their count sets the number of segments in onDraw.
     */
    private String[] gradStr = null;

    public DeepReportBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeepReportBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeepReportBar(Context context) {
        super(context);
    }

    /**
     * Set by init so that the bitmaps are decoded only once, on the first draw.
     */
    boolean initFlag;

    public void init() {
        gradStr = BaseApp.getStringArray(R.array.three_grade);
        barBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bar3_1);
        // This value is passed as the marker's y coordinate in onDraw, so the marker sits at the
        // top edge of the view.
        barStart_x = 0;
        barHeight = barBitmap.getHeight();
        barWidth = barBitmap.getWidth();
        // 获得梯形图标在不同等级情况下的颜色
        int[] barColors = BarColors.getBarDrawables(R.drawable.bar3_1);
        // 初始化梯形图标
        curBitmap = BitmapFactory.decodeResource(getResources(), barColors[curPos]);
        initFlag = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initFlag) {
            init();
        }
        float period = 1f / gradStr.length;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 画进度条
        canvas.drawBitmap(barBitmap, 0, curBitmap.getHeight(), paint);
        // 画梯形小图标
        float curBmap_x = (period * curPos + period / 2) * barWidth - curBitmap.getWidth() / 2;
        canvas.drawBitmap(curBitmap, curBmap_x, barStart_x, paint);
        // 画进度条下面的文字
        paint.setTextSize(DensityUtil.scaleDp(14));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // 每项文字的宽度
        float item_width = (float) barWidth / gradStr.length;
        // 每项中心
        float core = item_width / 2;
        for (int i = 0; i < gradStr.length; i++) {
            String str_value = gradStr[i];
            // 进度条高度+梯形图片的高度-文字的ascent 为y轴的坐标
            canvas.drawText(str_value, item_width * i + core, barHeight + curBitmap.getHeight() - fontMetrics.ascent, paint);
        }
    }

    /**
     * No invalidate is made here, and the marker image is picked in init, so set the position
     * before the view first draws.
     */
    public void setPosAndTexts(int pos) {
        this.curPos = pos;
    }

}
