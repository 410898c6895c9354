/*
 * Drives a fixed 14-row RecyclerView report for one MeasuredData. Even positions are section
 * titles, and odd positions 1 to 13 are seven section cards. getItemViewType maps each position to
 * a type, and onCreateViewHolder builds the matching holder. Each card holder fills its views in
 * its own constructor from this adapter's package-visible fields: context, measuredData,
 * themeColor and translucentColor. onBindViewHolder only touches title rows, so card contents are
 * computed when a holder is created, not on each bind. setStatusBackground is shared by the
 * holders to pick a circle background for a status word.
 */
package com.yolanda.cs10.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

public class DeepReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * These values must equal the literal case labels 0 to 7 that onCreateViewHolder switches on.
     */
    final int viewTypeTitle = 0;
    final int viewTypeWeightControl = 1;
    final int viewTypeMuscle = 2;
    final int viewTypeNutrition = 3;
    final int viewTypeFat = 4;
    final int viewTypeEnergy = 5;
    final int viewTypeBodyType = 6;
    final int viewTypeHealth = 7;
    
    Context context;
    MeasuredData measuredData;
    private User user;
    int themeColor;
    int translucentColor;
    
    public DeepReportAdapter(Context ctx, MeasuredData measuredData, User user) {
        this.context = ctx;
        this.measuredData = measuredData;
        this.user = user;
        themeColor = BaseApp.getThemeColor();
        // Keeps the theme's RGB at alpha 127 of 255, roughly half opaque. Holders use it as a 5dp
        // ring around theme-colored fills.
        translucentColor = Color.argb(127, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
    }
    
    /**
     * Indexed by position / 2, so positions 0, 2, …, 12 need at least seven entries; for example,
     * position 6 reads titles[3].
     */
    private String[] titles = BaseApp.getStringArray2(R.array.deep_report_titles);
    
    @Override
    public int getItemViewType(int position) {
        // Every even position collapses to 0 and becomes a title. An odd position p picks card
        // type (p + 1) / 2; for example, position 7 gives viewTypeFat, which is 4. The default
        // returns the position itself, which would only happen for odd positions beyond 13.
        switch (position % 2 == 0 ? 0 : position) {
            case 0:
                return viewTypeTitle;
            case 1:
                return viewTypeWeightControl;
            case 3:
                return viewTypeMuscle;
            case 5:
                return viewTypeNutrition;
            case 7:
                return viewTypeFat;
            case 9:
                return viewTypeEnergy;
            case 11:
                return viewTypeBodyType;
            case 13:
                return viewTypeHealth;
            default:
                return position;
        }
    }
    
    
    @Override
    public int getItemCount() {
        // Seven title rows plus seven cards.
        return 14;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside 0 to 7.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View titleView = LayoutInflater.from(context).inflate(R.layout.deep_report_title_item, parent, false);
                holder = new TitleHolder(this, titleView);
                break;
            case 1:
                View weightControlView = LayoutInflater.from(context).inflate(R.layout.deep_report_weight_control_item, parent, false);
                holder = new WeightControlHolder(this, weightControlView);
                break;
            case 2:
                View muscleView = LayoutInflater.from(context).inflate(R.layout.deep_report_muscle_type_item, parent, false);
                holder = new MuscleHolder(this, muscleView);
                break;
            case 3:
                View nutritionView = LayoutInflater.from(context).inflate(R.layout.deep_report_nutrition_item, parent, false);
                holder = new NutritionHolder(this, nutritionView);
                break;
            case 4:
                View fatView = LayoutInflater.from(context).inflate(R.layout.deep_report_fat_analysis_item, parent, false);
                holder = new FatAnalysisHolder(this, fatView);
                break;
            case 5:
                View energyView = LayoutInflater.from(context).inflate(R.layout.deep_report_energy_item, parent, false);
                holder = new EnergyHolder(this, energyView);
                break;
            case 6:
                View bodyTypeView = LayoutInflater.from(context).inflate(R.layout.deep_report_body_type_item, parent, false);
                holder = new BodyTypeHolder(this, bodyTypeView);
                break;
            case 7:
                View healthView = LayoutInflater.from(context).inflate(R.layout.deep_report_health_evaluate_item, parent, false);
                holder = new HealthScoreHolder(this, healthView);
                break;
            default:
                break;
        }
        return holder;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only title rows are bound here. Card holders depend only on the measuredData captured
        // when this adapter was constructed.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleLeftView.setBackgroundColor(BaseApp.getThemeColor());
            ((TitleHolder) holder).titleText.setText(titles[position / 2]);
        }
    }
    
    
    /**
     * 根据文字内容，设置相应图片
     */
    void setStatusBackground(TextView textView, String text) {
        // 正常 maps to the plain circle, 低 and 缺乏 to the purple one, and 高 and 过量 to the red one.
        // Any other text leaves the background as it was. Callers pass resolved string resources,
        // so a background is set only when those resources resolve to one of these words.
        switch (text) {
            case "正常":
                textView.setBackground(context.getResources().getDrawable(R.drawable.deep_report_circle_view));
                break;
            case "低":
            case "缺乏":
                textView.setBackground(context.getResources().getDrawable(R.drawable.deep_report_circle_purple_view));
                break;
            case "高":
            case "过量":
                textView.setBackground(context.getResources().getDrawable(R.drawable.deep_report_circle_red_view));
                break;
        }
    }
}
