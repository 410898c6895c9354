/*
 * Colors a clickable text span. While the flag from setPressed is true it uses the pressed text
 * and background colors, otherwise the normal text color with background 0, and it never
 * underlines. A new flag value takes effect on the next updateDrawState.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TopicSpan extends ClickableSpan {
    private int mNormalTextColor;
    private int mPressedTextColor;
    private int mPressedBackgroundColor;
    private boolean mIsPressed;

    public TopicSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : 0;
        ds.setUnderlineText(false);
    }
}
