/*
 * Turns three report levels into status labels, each drawn with adapter.setStatusBackground.
 * Protein and the saltValue field, which is filled from BoneAnalyzer, read normal on 标准 or 偏高 and
 * lack otherwise. Body fat reads lack on 偏低, normal on 标准 and overdose otherwise. Everything is
 * computed once, when the holder is built.
 */
package com.yolanda.cs10.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.BodyFatCalc;
import com.yolanda.cs10.common.calc.BoneAnalyzer;
import com.yolanda.cs10.common.calc.ItemReport;
import com.yolanda.cs10.common.calc.ProteinCalc;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class NutritionHolder extends RecyclerView.ViewHolder {


    @ViewInject(id = R.id.proteinValTv)
    TextView proteinValue;

    @ViewInject(id = R.id.saltValTv)
    TextView saltValue;

    @ViewInject(id = R.id.bodyFatValTv)
    TextView bodyFatValue;

    final DeepReportAdapter adapter;
    public NutritionHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        FinalActivity.initInjectedView(this, itemView);

        // The protein value is passed separately from the same measuredData it is read from.
        ItemReport proteinReport = ProteinCalc.proteinReport(this.adapter.measuredData, this.adapter.measuredData.getProtein());
        // A high protein level still counts as normal; only levels other than 标准 and 偏高 read as
        // lack.
        if (proteinReport.levelName.equals("标准") || proteinReport.levelName.equals("偏高")) {
            proteinValue.setText(R.string.normal);
            this.adapter.setStatusBackground(proteinValue, BaseApp.getStringRes(R.string.normal));
        } else {
            proteinValue.setText(R.string.lack);
            this.adapter.setStatusBackground(proteinValue, BaseApp.getStringRes(R.string.lack));
        }

        // saltValue is driven by the bone result and uses the same two-way mapping as protein.
        ItemReport saltReport = BoneAnalyzer.calcBoneResult(this.adapter.measuredData);
        if (saltReport.levelName.equals("标准")
                || saltReport.levelName.equals("偏高")) {
            saltValue.setText(R.string.normal);
            this.adapter.setStatusBackground(saltValue, BaseApp.getStringRes(R.string.normal));
        } else {
            saltValue.setText(R.string.lack);
            this.adapter.setStatusBackground(saltValue, BaseApp.getStringRes(R.string.lack));
        }

        // 体脂肪的含量情况===>营养不足
        ItemReport itemReport = BodyFatCalc.buildReport(this.adapter.measuredData);
        // Unlike protein, body fat uses three outcomes: any level other than 偏低 or 标准, such as a
        // high one, reads as overdose.
        if (itemReport.levelName.equals("偏低")) {
            bodyFatValue.setText(R.string.lack);
            this.adapter.setStatusBackground(bodyFatValue, BaseApp.getStringRes(R.string.lack));
        } else if (itemReport.levelName.equals("标准")) {
            bodyFatValue.setText(R.string.normal);
            this.adapter.setStatusBackground(bodyFatValue, BaseApp.getStringRes(R.string.normal));
        } else {
            bodyFatValue.setText(R.string.overdose);
            this.adapter.setStatusBackground(bodyFatValue, BaseApp.getStringRes(R.string.overdose));
        }
    }
}
