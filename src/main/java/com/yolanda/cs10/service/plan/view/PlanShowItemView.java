/*
 * List item that shows a title, an info text and a kcal label inflated from a layout, where a tap
 * toggles whether the info text is shown. The one-argument constructor inflates and injects the
 * views, and initData fills them from a string array. onClickItem or setState flips state and
 * requests layout. onDraw then applies the state: it shows infoTv with one arrow image for
 * STATE_SHRINK and hides it for STATE_EXTEND.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 目标和心得ListView显示项目<br />
 * <p>
 * 点击后展开或收起说明
 */
public class PlanShowItemView extends LinearLayout {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXTEND = 1;

    public int state;

    private TextView[] tvs;

    @ViewInject(id = R.id.titleNameTv)
    private TextView titleTv;
    @ViewInject(id = R.id.infoTv)
    private TextView infoTv;
    @ViewInject(id = R.id.kcaltv)
    private TextView kcalTv;

    @ViewInject(id = R.id.stateIv)
    private ImageView stateIv;

    public PlanShowItemView(Context context) {
        super(context, null);
        View view = LayoutInflater.from(context).inflate(R.layout.health_show_item, this, true);
        FinalActivity.initInjectedView(this, view);
        // LinearLayout skips onDraw by default; without this, the state would never be applied to
        // infoTv and stateIv.
        this.setWillNotDraw(false);
        // The item starts in STATE_EXTEND, in which onDraw hides infoTv.
        state = STATE_EXTEND; // 默认值是收缩
        tvs = new TextView[] {
                titleTv, infoTv, kcalTv
        };
    }

    public PlanShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * classes needs at least three entries: title, info and kcal text, in that order.
     */
    public void initData(String[] classes, boolean applyVal) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTextColor(Color.parseColor("#666666"));
            if (i == (tvs.length - 1)) {
                // The kcal label's background must be a GradientDrawable for the cast below. It is
                // tinted with the theme colour at alpha 115 of 255.
                tvs[i].setBackground(getResources().getDrawable(R.drawable.twenty_one_kcal));
                GradientDrawable drawable = (GradientDrawable)tvs[i].getBackground();
                int color = BaseApp.getThemeColor();
                drawable.setColor(Color.argb(115, Color.red(color), Color.green(color),
                        Color.blue(color)));
            }
        }
        titleTv.setText(classes[0]);
        infoTv.setText(classes[1]);
        // Replaces the grey set in the loop, for the kcal text only.
        kcalTv.setTextColor(Color.parseColor("#FAFAFA"));
        kcalTv.setText(classes[2]);
    }

    public void onClickItem() {
        if (state == STATE_SHRINK) {
            state = STATE_EXTEND;
        } else {
            state = STATE_SHRINK;
        }
        requestLayout();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (state == STATE_SHRINK) {
			stateIv.setImageResource(R.drawable.plan_extends_normal);
			infoTv.setVisibility(View.VISIBLE);
		} else {
			stateIv.setImageResource(R.drawable.plan_extends_shrink);
			infoTv.setVisibility(View.GONE);
		}
	}

    public void setState(int state) {
        this.state = state;
        requestLayout();
    }
}
