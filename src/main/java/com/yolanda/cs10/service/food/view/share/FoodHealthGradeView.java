/*
 * Shows a food's health grade icon together with a question-mark hint button. The constructor
 * inflates food_health_grade and injects the views; afinal wires the hint's click to onClickHint
 * by method name. initData picks the icon through FoodApi.gradeIconRes and applies the theme color
 * again. Tapping the hint forwards to OnJumpGradInfoListener.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 食物健康等级view
 */
public class FoodHealthGradeView extends FrameLayout {

    @ViewInject(id = R.id.food_gradeIv)
    ImageView foodGrade;
    /**
     * The click handler is bound by the string "onClickHint", so renaming that method breaks the
     * binding.
     */
    @ViewInject(id = R.id.hintIv, click = "onClickHint")
    ImageView hintIv;

    OnJumpGradInfoListener jumpGradListener;

    public FoodHealthGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.food_health_grade, this, true);
        FinalActivity.initInjectedView(this, view);
        hintIv.setBackgroundColor(BaseApp.getThemeColor());
    }

    /**
     * 初始化数据
     */
    public void initData(Food food) {
      foodGrade.setImageResource(FoodApi.gradeIconRes(food.grade));
      // The theme color is reapplied so a theme change since construction shows up on refresh.
      hintIv.setBackgroundColor(BaseApp.getThemeColor());
    }

    /**
     * 点击问号跳转到帮助提示界面
     *
     * @param view
     */
    public void onClickHint(View view) {
        // The listener must be set before the hint is tapped, because it is called without a null
        // check.
        jumpGradListener.jumpGradInfo();
    }

    public void setJumpGradListener(OnJumpGradInfoListener jumpGradListener) {
        this.jumpGradListener = jumpGradListener;
    }

    public interface OnJumpGradInfoListener {
        void jumpGradInfo();
    }
}
