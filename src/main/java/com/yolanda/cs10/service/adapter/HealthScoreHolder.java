/*
 * Shows the measured health score in a DeepReportScoreView and picks one of four icons by score
 * band. All of this happens once, when the holder is created.
 */
package com.yolanda.cs10.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.service.view.DeepReportScoreView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HealthScoreHolder extends RecyclerView.ViewHolder {


    @ViewInject(id = R.id.scoreValueView)
    DeepReportScoreView scoreView;

    @ViewInject(id = R.id.scoreIv)
    ImageView scoreIcon;

    final DeepReportAdapter adapter;
    public HealthScoreHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        FinalActivity.initInjectedView(this, itemView);

        double score = this.adapter.measuredData.getScore();
        scoreView.setScores(score);
        // Redraws the view with the score just set.
        scoreView.invalidate();
        // 绘制icon
        if (score > 90) {
            scoreIcon.setImageResource(R.drawable.deep_report_health_good);
        } else if (score > 80 && score <= 90) {
            scoreIcon.setImageResource(R.drawable.deep_report_health_fine);
        } else if (score >= 60 && score <= 80) {
            scoreIcon.setImageResource(R.drawable.deep_report_health_normal);
        } else {
            scoreIcon.setImageResource(R.drawable.deep_report_health_bad);
        }

    }
}
