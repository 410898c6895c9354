/*
 * Builds one option row on the goals screen, showing either a target weight or a target date. The
 * constructor inflates the layout, fills the @ViewInject fields through afinal's
 * FinalActivity.initInjectedView and loads three string arrays of names and titles. initWeight and
 * initDate each set the icon, the name and the title. initWeight hides the date line and the long
 * divider, while initDate shows the long divider and may add a day countdown. The title text is
 * picked by the GoalsType value passed in.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.fragment.GoalFragment.GoalsType;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 目标设定选项类
 *
 */
public class GoalSetOptionsView extends FrameLayout {
    @ViewInject(id = R.id.goalsSetDateTv)
    TextView goalsSetDateTv;
    @ViewInject(id = R.id.goalsSetNameTv)
    TextView goalsSetNameTv;
    @ViewInject(id = R.id.goalsTitleTv)
    TextView goalsTitleTv;
    @ViewInject(id = R.id.goalsSetOptionsIv)
    ImageView goalsSetOptionsIv;
    @ViewInject(id = R.id.goalsLineShort)
    View goalsLineShort;
    @ViewInject(id = R.id.goalsLineLong)
    View goalsLineLong;

    /**
     * Index 0 is the weight icon and index 1 the date icon, matching the order of goalsNames.
     */
    private int resId[] = {R.drawable.goals_blue_flag, R.drawable.goals_clock};
    private String[] goalsNames;
    private String[] weightInformations;
    private String[] dateInformations;

    public GoalSetOptionsView(Context context, AttributeSet set) {
        super(context, set);
        View view = LayoutInflater.from(context).inflate(R.layout.service_goals_set_options, this, true);
        // Fills each annotated field with the view of the matching id from the inflated layout;
        // until this runs, those fields are null.
        FinalActivity.initInjectedView(this, view);
        goalsNames = BaseApp.getInstance().getResources()
                .getStringArray(R.array.goals_item_name);
        weightInformations = BaseApp.getInstance().getResources()
                .getStringArray(R.array.goals_item_weight_titles);
        dateInformations = BaseApp.getInstance().getResources()
                .getStringArray(R.array.goals_item_date_titles);
    }

    /**
     * 初始化目标日期
     *
     * @param date
     * @param goalsType
     */
    public void initDate(Date date, GoalsType goalsType) {
        goalsSetOptionsIv.setImageResource(resId[1]);
        goalsSetOptionsIv.setBackgroundColor(BaseApp.getThemeColor());
        goalsSetNameTv.setText(goalsNames[1]);
        int position = goalsType.ordinal();
        // Titles are indexed by the enum ordinal, so the array order must follow the GoalsType
        // order; entries 4 and 5 are also reused as the prefix and suffix of the countdown.
        String textTitle = dateInformations[position];
        // 序号从3起的状态带有目标日期
        if (position >= 3 && date != null) {
            String dateString = DateUtils.formatDay(date);
            textTitle += dateString;
            // 目标日期距离今天天数
            int time = DateUtils.daysBetween(DateUtils.today(), date);
            // For a date 12 days ahead the text is entry 4, then ":12", then entry 5; a past date
            // gives a negative count, which leaves the date line's text and visibility as they
            // were.
            if (time >= 0) {
                goalsSetDateTv.setText(dateInformations[4] + ":" + time + dateInformations[5]);
                goalsSetDateTv.setVisibility(View.VISIBLE);
            }
        }
        goalsTitleTv.setText(textTitle);
        goalsLineLong.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化目标体重
     *
     * @param goalWeight
     * @param goalsType
     */
    public void initWeight(String goalWeight, GoalsType goalsType) {
        goalsSetOptionsIv.setImageResource(resId[0]);
        goalsSetOptionsIv.setBackgroundColor(BaseApp.getThemeColor());
        goalsSetNameTv.setText(goalsNames[0]);
        String textTitle = "";
        //判断用户设定情况
        switch (goalsType) {
            case FIRST_STATE:
                textTitle = weightInformations[0];
                break;
            case NORMAL_STATE:
                textTitle = weightInformations[1] + goalWeight;
                break;
            case FINISHED:
                textTitle = weightInformations[2];
                break;
            default:
                break;
        }
        goalsTitleTv.setText(textTitle);
        // Both are hidden so that a row shown earlier through initDate does not keep its date line
        // or its long divider.
        goalsSetDateTv.setVisibility(View.GONE);
        goalsLineLong.setVisibility(View.GONE);
    }
}
