/*
 * Shows four weight-control values from ReportBuilder.weightControlAdvice in four text views. Each
 * view sits on a theme-colored rounded rectangle with a translucent 5dp stroke, and any value
 * whose text starts with '-' is dimmed.
 */
package com.yolanda.cs10.service.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.ReportBuilder;
import com.yolanda.cs10.util.DensityUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class WeightControlHolder extends RecyclerView.ViewHolder {


    @ViewInject(id = R.id.fatWeightTv)
    TextView fatWeightText;

    @ViewInject(id = R.id.fatConValTv)
    TextView fatConValue;

    @ViewInject(id = R.id.weightConValTv)
    TextView weightConValue;

    @ViewInject(id = R.id.muscleConValTv)
    TextView muscleConValue;

    final DeepReportAdapter adapter;

    public WeightControlHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        FinalActivity.initInjectedView(this, itemView);
        // values must hold at least four strings, matched to the views by index.
        String[] values = ReportBuilder.weightControlAdvice(this.adapter.measuredData);

        // Pairs by index: values[0] fills fatWeightText, [1] fatConValue, [2] weightConValue and
        // [3] muscleConValue.
        TextView[] algorithmTextViews = {
                fatWeightText, fatConValue, weightConValue, muscleConValue
        };

        for (int i = 0; i < algorithmTextViews.length; i++) {
            algorithmTextViews[i].setText(values[i]);
        }


        for (TextView view : algorithmTextViews) {
            // Each view gets its own GradientDrawable: a theme fill, a 5dp translucent stroke and
            // 5dp corners.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(this.adapter.themeColor);
            drawable.setStroke(DensityUtil.dipToPx(5.0F), this.adapter.translucentColor);
            drawable.setCornerRadius(DensityUtil.dipToPx(5.0F));

            view.setBackground(drawable);
        }

        // 从index循环到3
        for (int i = 0; i < algorithmTextViews.length; i++) {
            // Requires every value to be non-empty. A value such as -2.0kg is drawn at 60%
            // opacity, and any other first character leaves the view fully opaque.
            char firstLetter = values[i].charAt(0);
            if (firstLetter == '-') {
                algorithmTextViews[i].setAlpha(0.6f);
            }
        }
    }

}
