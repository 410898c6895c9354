/*
 * Fills the fat-analysis card once, in the constructor. Two DeepReportBars, BMI then body fat,
 * each receive a status index derived from their report's levelName and are redrawn. When the
 * measurement has waist and hip data, the detected body shape's icon is ringed in the theme color.
 * Otherwise the icon row is hidden and a prompt text is shown in the theme color instead.
 */
package com.yolanda.cs10.service.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.BmiReportBuilder;
import com.yolanda.cs10.common.calc.BodyFatCalc;
import com.yolanda.cs10.common.calc.ItemReport;
import com.yolanda.cs10.common.calc.ReportBuilder;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.service.view.DeepReportBar;
import com.yolanda.cs10.util.DensityUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class FatAnalysisHolder extends RecyclerView.ViewHolder {
    @ViewInject(id = R.id.bmiBar)
    DeepReportBar bmiBar;
    
    @ViewInject(id = R.id.bodyFatBar)
    DeepReportBar bodyFatBar;
    
    @ViewInject(id = R.id.waistHipFly)
    ViewGroup waistHipLayout;
    
    @ViewInject(id = R.id.pearIv)
    ImageView pearIcon;
    
    @ViewInject(id = R.id.normalIv)
    ImageView normalIcon;
    
    @ViewInject(id = R.id.appleIv)
    ImageView appleIcon;
    
    @ViewInject(id = R.id.notInputWaiHipTv)
    TextView notInputWaistHipText;
    
    final DeepReportAdapter adapter;
    
    public FatAnalysisHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        FinalActivity.initInjectedView(this, itemView);
        
        // The array order must match the switch below: index 0 is BMI and index 1 is body fat.
        DeepReportBar[] reportBars = {
                bmiBar, bodyFatBar
        };
        // bodyShapeType's result indexes this array, so it must be 0, 1 or 2 for pear, normal or
        // apple.
        ImageView[] icons = {
                pearIcon, normalIcon, appleIcon
        };
        for (int i = 0; i < reportBars.length; i++) {
            ItemReport report = null;
            int status;
            
            // 对于BMI和脂肪率分别从各自计算结果中取结果的标签
            switch (i) {
                case 0:
                    report = BmiReportBuilder.buildBmiReport(this.adapter.measuredData);
                    break;
                case 1:
                    report = BodyFatCalc.buildReport(this.adapter.measuredData);
                    break;
            }
            // 偏低 gives 0 and 标准 gives 1. Any other level, including every high level, gives 2.
            switch (report.levelName) {
                case "偏低":
                    status = 0;// 设置索引状态，以绘制相应的文字和图片
                    break;
                case "标准":
                    status = 1;
                    break;
                default:
                    status = 2;
                    break;
            }
            reportBars[i].setPosAndTexts(status);
            // Forces a redraw so the bar paints the new status.
            reportBars[i].invalidate();
        }
        
        // 判断是否设置了腰臀数据，如果设置了该项目，则取出腰臀比，并且设置相应的形状
        if (MeasureHelper.hasWaistAndHip(this.adapter.measuredData)) {
            waistHipLayout.setVisibility(View.VISIBLE);
            notInputWaistHipText.setVisibility(View.GONE);// 如果设置了腰臀数据，则该textview隐藏
            int bodyShape = ReportBuilder.bodyShapeType(this.adapter.measuredData);
            
            // Builds an oval in the theme color with a 5dp half-transparent ring to mark the
            // detected shape. The other two icons keep their layout background.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(this.adapter.themeColor);
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(DensityUtil.dipToPx(5.0F), this.adapter.translucentColor);
            
            icons[bodyShape].setBackground(drawable);
            
        } else {
            waistHipLayout.setVisibility(View.GONE);
            notInputWaistHipText.setVisibility(View.VISIBLE);
            // The prompt uses the theme color to match the rest of the card.
            notInputWaistHipText.setTextColor(this.adapter.themeColor);
        }
    }
}
