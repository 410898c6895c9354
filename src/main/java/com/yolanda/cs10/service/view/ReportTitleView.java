/*
 * Score header of the combined report: it inflates its layout into itself and binds the child
 * views to the annotated fields by id. initData draws the truncated score on the progress control
 * and shows an avatar, either the one set through setUser or the current user's. It then writes
 * the two parts of the split score in the theme colour and picks a message by score band. setUser
 * returns this for chaining and only has an effect if called before initData.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 综合报告单 header上的分析度的view
 */
public class ReportTitleView extends LinearLayout {

    @ViewInject(id = R.id.analyzeProgress)
    AnalyzerProgress analyzeProgress; // 自定义控件分析仪

    @ViewInject(id = R.id.scoreTv1)
    TextView scoreTv1; // 得分

    @ViewInject(id = R.id.scoreTv2)
    TextView scoreTv2; // 得分

    @ViewInject(id = R.id.healthTv)
    TextView healthInfoTv; // 健康提示

    public User user;

    @ViewInject(id = R.id.analyzeHead)
    ImageView analyzeHead;

    public ReportTitleView setUser(User user) {
        this.user = user;
        return this;
    }

    public ReportTitleView(Context context) {
        super(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View layout = inflate.inflate(R.layout.analyzer_report_score, this, true);
        // Fills every @ViewInject field from the inflated layout; the fields are null until this
        // runs.
        FinalActivity.initInjectedView(this, layout);
    }

    /**
     * 综合详情分数
     * 
     * @param score 分数
     * @param gender 性别 ， 0是女
     */
    private void getScoreInfo(double score, int gender) {
        healthInfoTv.setTextColor(BaseApp.getThemeColor());

        // Bands are below 60, then [60,70), [70,80), [80,90), [90,95) and 95 or more; only the 70
        // to 90 bands depend on gender. A NaN score matches no band, so the text is left
        // unchanged.
        if (score < 60) {
            healthInfoTv.setText("您的身体状况简直不能忍.....接受现实还是改变自己，做出您的选择吧！！");
        } else if (score >= 60 && score < 70) {
            healthInfoTv.setText("良好的体型是健康表现之一，您可能要变形了！");
        } else if (score >= 70 && score < 80) {
            if (gender == 0) {
                healthInfoTv.setText("您正在远离女神的体质了，运动起来吧！");
            } else {
                healthInfoTv.setText("您正在远离男神的体质了，运动起来吧！");
            }
        } else if (score >= 80 && score < 90) {
            if (gender == 0) {
                healthInfoTv.setText("您的体质已经接近女神了，继续努力就能梦想成真！！");
            } else {
                healthInfoTv.setText("您的体质已经接近男神了，继续努力就能梦想成真！！");
            }
        } else if (score >= 90 && score < 95) {
            healthInfoTv.setText("神体质、好身材，您值得拥有。go go go！！");
        } else if (score >= 95) {
            healthInfoTv.setText("您的身体状况已经超神，妥善保养就行了！！");
        }
    }

    public void initData(double valuesDub, int gender) {
        // 综合单的得分界面
        analyzeProgress.setProgressInvilidate((int) valuesDub);// 自定义进度条以及进度的设置

        if (user != null) {
            ImageUtils2.displayUserAvatar(user, analyzeHead);
        } else {
            ImageUtils2.displayUserAvatar(CurrentUser.getCurrentUser(), analyzeHead);
        }
        // 分析得分数

        String[] averageScore = NumberUtil.splitScore(valuesDub);

        scoreTv1.setTextColor(BaseApp.getThemeColor());
        scoreTv1.setText(averageScore[0]);
        scoreTv2.setTextColor(BaseApp.getThemeColor());
        scoreTv2.setText(averageScore[1]);

        getScoreInfo(valuesDub, gender);

        postInvalidate();
    }
}
