/*
 * Shows a projected body weight ten weeks out, based on today's calorie balance. setRestCalorie
 * and setRealWeight must be called before initData, which picks one of three messages. Below -100
 * the extra intake raises the projection, from -100 to 100 inclusive the weight is unchanged, and
 * above 100 the projection falls. A negative restCalorie therefore means more was eaten than
 * allowed.
 */
package com.yolanda.cs10.service.food.fragment;

import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.util.NumberUtil;

import net.tsz.afinal.annotation.view.ViewInject;

public class EncourageFragment extends BaseFragment {

    double realWeight;
    int restCalorie;
    @ViewInject(id = R.id.bottomTv)

    TextView bottomTv;
    @ViewInject(id = R.id.centerTv)
    TextView centerTv;
    @ViewInject(id = R.id.contentTv)
    TextView contentTv;
    @ViewInject(id = R.id.fetrueTv)
    TextView featureTv;
    String[] moreInfo = new String[] {};

    @Override
    protected void initData() {
        String bottom = "您的预计体重是根据您今天的" + "千卡" + "数值预估，实际结果可能有变化。";
        // For example, restCalorie -250 gives a fat figure of -35.0, which is shown as 35 because
        // of Math.abs.
        double bodyFat = NumberUtil.round(getBodyFatNumber(restCalorie), 2);
        String content = "";
        int restCal = Math.abs(restCalorie);
        if (restCalorie < -100) {
            content = "您多摄入的" + restCal + "千卡可能会给您多增加" + Math.abs(bodyFat) + "g脂肪，如果您每天保持的话";
            centerTv.setText(getFeatureWeight(10, restCalorie, realWeight) + "kg");
        } else if (restCalorie <= 100 && restCalorie >= -100) {
            content = "如果每天都能像今天，您将继续保持您目前的体重不变。";
            centerTv.setText(NumberUtil.round(realWeight, 2) + "kg");
        } else {
            content = "您少摄入的" + restCal + "千卡可能会给您减少" + Math.abs(bodyFat) + "g脂肪，如果您每天保持的话";
            centerTv.setText(getFeatureWeight2(10, restCalorie, realWeight) + "kg");
        }
        contentTv.setText(content);
        featureTv.setText("10" + "周以后您的体重将会是：");
        bottomTv.setText(bottom);
    }

    @Override
    public void initThemeColor(int color) {
        centerTv.setTextColor(BaseApp.getThemeColor());
    }

    /**
     * value / 7 is integer division done before widening to double, so -250 gives -35.0, not
     * -35.71.
     */
    public double getBodyFatNumber(int value) {
        return value / 7;
    }

    /**
     * Computed from the restCalorie field and value: weight 60 with restCalorie -250 gives 60 +
     * 250 * 70 / 7000.0 = 62.5.
     */
    public double getFeatureWeight(int desc, int cal, double value) {
        double base = value + (Math.abs(restCalorie) * 70 / (7000.0));
        return NumberUtil.round(base, 2);
    }

    /**
     * Mirror of getFeatureWeight that subtracts: weight 60 with restCalorie 350 gives 60 − 3.5 =
     * 56.5.
     */
    public double getFeatureWeight2(int desc, int cal, double value) {
        double base = value - (Math.abs(restCalorie) * 70 / (7000.0));
        return NumberUtil.round(base, 2);
    }

    @Override
    public int getResId() {
        return R.layout.food_encourage;
    }

    public void setRestCalorie(int restCalorie) {
        this.restCalorie = restCalorie;
    }

    public void setRealWeight(double realWeight) {
        this.realWeight = realWeight;
    }

    @Override
    public String getCaption() {
        return getResources().getString(R.string.food_finish);
    }

    @Override
    public String getBackString() {
        return "   ";
    }
}
