/*
 * Fills the energy card once, when the holder is built. The basal-metabolism level from
 * BmrCalculator shows normal when it is 达标 and low otherwise. The body-age level from BodyAgeCalc
 * shows normal when it is 达标 and high otherwise. Each label's background comes from
 * adapter.setStatusBackground, called with the same string resource as its text.
 */
package com.yolanda.cs10.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.BmrCalculator;
import com.yolanda.cs10.common.calc.BodyAgeCalc;
import com.yolanda.cs10.common.calc.ItemReport;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class EnergyHolder extends RecyclerView.ViewHolder {


    @ViewInject(id = R.id.basalValTv)
    TextView basalValue;

    @ViewInject(id = R.id.bodyAgeValTv)
    TextView bodyAgeValue;

    final DeepReportAdapter adapter;
    public EnergyHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Must run before basalValue and bodyAgeValue are touched, because injection fills them
        // here.
        FinalActivity.initInjectedView(this, itemView);

        ItemReport bmrResult = BmrCalculator.buildBmrResult(this.adapter.measuredData);
        // Any level other than 达标 counts as low, so a result above target would also be labelled
        // low.
        if (bmrResult.levelName.equals("达标")) {
            basalValue.setText(R.string.normal);
            this.adapter.setStatusBackground(basalValue, BaseApp.getStringRes(R.string.normal));
        } else {
            basalValue.setText(R.string.low);
            this.adapter.setStatusBackground(basalValue, BaseApp.getStringRes(R.string.low));
        }

        ItemReport ageReport = BodyAgeCalc.buildReport(this.adapter.measuredData);
        // Here any level other than 达标 counts as high; the card has no low case for body age.
        if (ageReport.levelName.equals("达标")) {
            bodyAgeValue.setText(R.string.normal);
            this.adapter.setStatusBackground(bodyAgeValue, BaseApp.getStringRes(R.string.normal));
        } else {
            bodyAgeValue.setText(R.string.high);
            this.adapter.setStatusBackground(bodyAgeValue, BaseApp.getStringRes(R.string.high));
        }

    }
}
