/*
 * Draws a score as two runs of text that meet at the horizontal centre: the first two characters
 * in large type aligned right, and the rest in smaller type aligned left. Both runs use the theme
 * color and share a baseline 3dp above the bottom edge. A score of exactly 0 draws nothing, and
 * setScores does not request a redraw.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

public class DeepReportScoreView extends View {
    private double score;

    public DeepReportScoreView(Context context) {
        super(context);
    }

    public DeepReportScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeepReportScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private String[] getTexts() {
        String integerStr = NumberUtil.format(score) + "\u5206";
        // The split is always after two characters, whatever the number of digits; if the
        // formatted score is one character, the suffix joins it in the top text and the bottom
        // text is empty.
        String top = integerStr.substring(0, 2);
        String bottom = integerStr.substring(2);
        return new String[]{top, bottom};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center_x = this.getWidth() / 2;
        float space = DensityUtil.scaleDp(3);
        float center_y = getHeight() - space;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(BaseApp.getThemeColor());

        // The value 0 is treated as "no score", so nothing is drawn.
        if (score != 0) {
            String[] texts = getTexts();

            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(DensityUtil.scaleDp(52));
            canvas.drawText(texts[0], center_x, center_y, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(DensityUtil.scaleDp(31));
            canvas.drawText(texts[1], center_x, center_y, paint);
        }
    }

    public void setScores(double d) {
        this.score = d;
    }

}
