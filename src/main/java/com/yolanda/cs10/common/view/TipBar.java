/*
 * A half-transparent banner holding a text view and a close button, which slides in from above
 * each time showText is called. A hide task can be posted to the main thread after a delay given
 * in seconds. hide removes the banner at once and cancels that pending task. The children are
 * created in onFinishInflate, so the bar must be inflated from XML before setText or showText is
 * used, because tv is null until then.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * 提示条
 */
public class TipBar extends LinearLayout {
    /**
     * 隐藏
     */
    private Runnable hideTask = new HideTipTask(this);

    /**
     * 滑入
     */
    private TranslateAnimation enterAnim;

    /**
     * The dismiss action is cleared by both showText and hide, so it only survives when set after
     * the latest showText call.
     */
    Runnable mDismissAction;

    /**
     * 滑出
     */
    TranslateAnimation exitAnim;

    private TextView tv;

    public TipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int cl = BaseApp.getThemeColor();
        // Alpha 128 makes the background the theme color at about half opacity.
        setBackgroundColor(Color.argb(128, Color.red(cl), Color.green(cl), Color.blue(cl)));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, DensityUtil.dpToPx(5.0F), 0, DensityUtil.dpToPx(5.0F));
        // The bar starts one full bar height above its place and slides down to 0 over 600 ms;
        // exitAnim runs the reverse path.
        enterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        enterAnim.setDuration(600);
        exitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        exitAnim.setDuration(600);
        exitAnim.setAnimationListener(new ExitAnimListener(this));
    }

    public void hide() {
        // The bar is hidden at once, without the exit animation.
        setVisibility(View.GONE);
        mDismissAction = null;
        ThreadUtils.removeMainCallbacks(hideTask);
    }

    @Override
    protected void onFinishInflate() {
        LayoutParams tvLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        tvLp.setMarginStart(DensityUtil.dpToPx(10.0F));
        // A width of 0 with weight 1 lets the text take all the width the close button leaves
        // over.
        tvLp.weight = 1;
        tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setLineSpacing(DensityUtil.dpToPx(2.0F), 1);
        addView(tv, tvLp);
        ImageButton imgBtn = new ImageButton(getContext());
        imgBtn.setBackground(null);
        imgBtn.setImageResource(R.drawable.tip_btn_cancel);
        LayoutParams btnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLp.setMarginEnd(DensityUtil.dpToPx(10.0F));
        btnLp.setMarginStart(DensityUtil.dpToPx(10.0F));
        imgBtn.setOnClickListener(new TipCancelListener(this));
        addView(imgBtn, btnLp);
    }

    public void setDismissAction(Runnable mDismissAction) {
        this.mDismissAction = mDismissAction;
    }

    public void setText(String text) {
        tv.setText(text);
    }

    public void showText(String text, int delay, OnClickListener clickListener) {
        tv.setText(text);
        setVisibility(View.VISIBLE);
        startAnimation(enterAnim);
        // The dismiss action is reset here, so setDismissAction has to be called after showText.
        mDismissAction = null;
        setOnClickListener(clickListener);
        // Removing the task before posting it again means repeated calls restart the timer instead
        // of stacking hide tasks.
        ThreadUtils.removeMainCallbacks(hideTask);
        // A delay of 0 keeps the bar visible until it is hidden; 3 becomes 3000 ms.
        if (delay != 0)
            ThreadUtils.postToMainDelayed(hideTask, delay * 1000);
    }
}
