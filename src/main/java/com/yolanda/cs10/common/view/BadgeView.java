/*
 * Builds the badge look in code: white 11sp text centred on a red rounded background, at least 18
 * dp square, with FrameLayout parameters placing it top-right. setTargetView puts it into the
 * target's FrameLayout parent, or wraps the target in a new one, so the badge overlaps the target;
 * setBadgeCount fills in the text and makes it visible. The gravity and margin setters cast to
 * FrameLayout.LayoutParams, which holds because every path keeps the badge in a FrameLayout.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yolanda.cs10.util.DensityUtil;

/**
 * 数字角标: a small red round label with a count, laid over a target view. The target is wrapped
 * in a FrameLayout (unless it already sits in one) so the badge can float over it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dpToPx(5);
        setPadding(padding, 0, padding, 0);
        setMinWidth(DensityUtil.dpToPx(18));
        setMinHeight(DensityUtil.dpToPx(18));
        GradientDrawable background = new GradientDrawable();
        // A 9 dp radius is half the 18 dp minimum height, so one digit gives a circle and longer
        // counts a pill.
        background.setCornerRadius(DensityUtil.dpToPx(9));
        background.setColor(Color.RED);
        setBackground(background);
    }

    /**
     * With dot true: a small red dot without a number (SystemFragment's unread mark).
     */
    public BadgeView(Context context, boolean dot) {
        this(context, null);
        if (dot) {
            int size = DensityUtil.dpToPx(10);
            setPadding(0, 0, 0, 0);
            setMinWidth(size);
            setMinHeight(size);
            setWidth(size);
            // With padding removed and the size fixed at 10 dp, a radius of half that size makes
            // the background a circle.
            setHeight(size);
            ((GradientDrawable) getBackground()).setCornerRadius(size / 2);
        }
    }

    /**
     * 显示数字, and shows the badge
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(View.VISIBLE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins in px.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /**
     * 将角标放到目标控件上
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target, and a null target just removes
        // it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // Added last to an existing FrameLayout, the badge draws above the target at its own
        // gravity.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Index and layout parameters are read before removal so the wrapper takes the
            // target's exact place and size; the target must leave its parent before joining the
            // wrapper.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parent.addView(container, index);
        }
    }
}
