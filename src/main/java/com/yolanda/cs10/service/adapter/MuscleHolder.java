/*
 * Fills the muscle card once, in the constructor. Weight and muscle ratio go through
 * NumberUtil.formatNumber and get kg and % units. Lean mass comes from LeanMassCalc with a kg
 * unit, and the muscle type text comes from ReportBuilder. The icon's background takes the theme
 * color.
 */
package com.yolanda.cs10.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.LeanMassCalc;
import com.yolanda.cs10.common.calc.ReportBuilder;
import com.yolanda.cs10.util.NumberUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MuscleHolder extends RecyclerView.ViewHolder {


    @ViewInject(id = R.id.muscleTypeTv)
    TextView muscleTypeText;

    @ViewInject(id = R.id.muscleTypeIv)
    ImageView muscleTypeIcon;

    @ViewInject(id = R.id.weightValTv)
    TextView weightValue;

    @ViewInject(id = R.id.muscleValueTv)
    TextView muscleValue;

    @ViewInject(id = R.id.muscleRatioValueTv)
    TextView muscleRatioValue;

    final DeepReportAdapter adapter;
    public MuscleHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Must come first, because the text and image fields are only filled by this injection.
        FinalActivity.initInjectedView(this, itemView);

        muscleTypeIcon.setBackgroundColor(BaseApp.getThemeColor());
        weightValue.setText(NumberUtil.formatNumber(this.adapter.measuredData.getWeight()) + "kg");
        // The lean mass is concatenated as returned and does not go through
        // NumberUtil.formatNumber, so its digits follow its own string form.
        muscleValue.setText(LeanMassCalc.calcLeanMass(this.adapter.measuredData) + "kg");
        muscleRatioValue.setText(NumberUtil.formatNumber(this.adapter.measuredData.getMuscle()) + "%");
        String muscleText = ReportBuilder.muscleTypeText(this.adapter.measuredData);
        muscleTypeText.setText(muscleText);
    }
}
