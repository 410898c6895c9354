/*
 * TextView that shrinks its text size until the single-line measured width, plus 10 percent, fits
 * the padded view width. The starting size is the layout's text size, or 16 px when that is 10 px
 * or less. refitText lowers it 1 px per step, never below 10 px. The fit reruns whenever the width
 * or the text changes.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 字体大小自动缩放TextView
 */
public class AutoAdjustSizeTextView extends TextView {
        /**
         * Both limits are compared with getTextSize, which returns pixels, so they are pixel sizes
         * rather than sp.
         */
        private static float DEFAULT_MIN_TEXT_SIZE = 10.0f;
        private static float DEFAULT_MAX_TEXT_SIZE = 16.0f;

        /**
         * A scratch paint copied from the view's paint, so trial sizes are measured without
         * changing the real paint.
         */
        private Paint testPaint;
        private float minTextSize;
        private float maxTextSize;

        public AutoAdjustSizeTextView(Context context, AttributeSet attrs) {
                super(context, attrs);
                initialise();
        }

        private void initialise() {
                testPaint = new Paint();
                maxTextSize = getTextSize();
                // 当初始TextView中的字体大小不大于默认最小大小时，取默认最大值
                if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
                        maxTextSize = DEFAULT_MAX_TEXT_SIZE;
                }
                minTextSize = DEFAULT_MIN_TEXT_SIZE;
        }

        /**
         * 根据字体实际宽度大小来调整适合的字体大小
         */
        private void refitText(String text, int textWidth) {
                if (textWidth <= 0) return;
                // Horizontal padding is excluded. For width 200 with 10 px on each side, the
                // target is 180, so the text must measure at most about 163.6 px.
                int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
                float hi = maxTextSize;
                float lo = minTextSize;

                // 设置在默认最大时字体在一行下所占据的实际空间
                testPaint.set(this.getPaint());
                testPaint.setTextSize(hi);
                // 逐步缩小字号，直到文字宽度乘以1.1的系数后能放下
                while ((hi > lo) && (testPaint.measureText(text) * 1.1 > targetWidth)) {
                        hi -= 1;
                        // At the minimum the loop stops without measuring again, so text still too
                        // wide keeps the minimum size.
                        if (hi <= minTextSize) {
                                hi = minTextSize;
                                break;
                        } else {
                                testPaint.setTextSize(hi);
                        }
                }
                // Applied in pixels, matching the units hi was taken from.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, hi);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Only a width change refits; height-only changes are ignored.
                if (w != oldw) {
                        refitText(this.getText().toString(), w);
                }
        }

        @Override
        protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
                super.onTextChanged(text, start, before, after);
                // getWidth is 0 before the first layout, so text set then is skipped by the width
                // check and fitted later by onSizeChanged.
                refitText(text.toString(), getWidth());
        }
}
