/*
 * Shows one circle's ranking list for one of three comparisons (score, measurement or kicked),
 * plus a tip describing the user's own place. setData files the given list and JSON in the men or
 * women score slot chosen by the logged-in user's gender, and stores the circle and flag. initData
 * then selects the active list and JSON through setOperateHashMapList, builds the tip and the
 * adapter, and shows the gender switch only for score comparison. Tab and gender listeners, and
 * getDataFromServer with CompareDataCallback, load the other data sets.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.CircleCompareAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.HeadTabs;
import com.yolanda.cs10.common.view.SwitchGenderButton;
import com.yolanda.cs10.model.Circle;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirhealthSelfCircleCompareFragment extends BaseFragment {

    List<HashMap> operateHashMapList;
    @ViewInject(id = R.id.headTabs)
    HeadTabs headTabs;
    @ViewInject(id = R.id.rankingLv)
    ListView rankingLv;
    @ViewInject(id = R.id.rankingTipTv)
    TextView rankingTipTv;
    @ViewInject(id = R.id.genderSwitch)
    SwitchGenderButton genderSwitch;

    int gender;
    Circle circle;
    List<HashMap> hashMapListScoreMen;
    List<HashMap> hashMapListScoreWomen;
    List<HashMap> hashMapListMeasure;
    List<HashMap> hashMapListGot;
    String flag;
    /**
     * The flag values are compared with equals against these constants, so a flag matching none of
     * them selects no data set.
     */
    public static String SCORE_COMPARE = "score";
    public static String MEASUREMENT_COMPARE = "measurement";
    public static String KICKED_COMPARE = "kicked";
    JSONObject measureJs;
    JSONObject scoreMenJs;
    JSONObject scoreWomenJs;
    private JSONObject operateJs;//操作数据

    JSONObject gotJs;
    BaseFragment selfFragment;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.compare_each_other);
    }

    @Override
    public int getResId() {
        return R.layout.self_circle_compare;
    }

    @Override
    protected void initData() {
        selfFragment = this;
        headTabs.initView(BaseApp.getStringArray2(R.array.self_circle_compare));
        headTabs.setListener(new SelfCircleCompareTabListener(this));

        setOperateHashMapList(flag);
        // getIntValue returns 0 for a missing key, so an absent last_ranking is treated as "no
        // previous ranking".
        int lastRanking = operateJs.getIntValue("last_ranking");
        int ranking = operateJs.getIntValue("ranking");

        String rankingTip = null;
        // A value of 0 means the user has no entry. For score comparison the tip then depends on
        // whether the viewed gender differs from the user's own.
        if(operateJs.getIntValue("value") ==0){
            if (flag.equals(SCORE_COMPARE)) {
                if (CurrentUser.getLoginUser().getGender() != gender) {
                    rankingTip = BaseApp.getStringRes(R.string.your_are_not_in_this_gender_category);
                } else {
                    rankingTip = BaseApp.getStringRes(R.string.your_has_not_current_measure_score);
                }
            } else if (flag.equals(MEASUREMENT_COMPARE)) {
                rankingTip = BaseApp.getStringRes(R.string.your_do_not_measure_in_some_day);
            } else if (flag.equals(KICKED_COMPARE)) {
                rankingTip = BaseApp.getStringRes(R.string.nobody_take_care_of_you);
            }
        }else{
            // Places of 10000 or more get a fixed message. Otherwise the text compares with the
            // last place: last 5 and now 3 reads "up 2", last 3 and now 5 reads "down 2", and a
            // last place of 0 shows only the current place.
            if (ranking < 10000) {
                if (lastRanking == 0) {
                    rankingTip = "你当前在第" + ranking + "名!";
                } else if (lastRanking > ranking) {
                    rankingTip = "你当前在第" + ranking + "名,比上一次提升了" + (lastRanking - ranking) + "名!";
                } else if (lastRanking == ranking) {
                    rankingTip = "你当前在第" + ranking + "名,排名没有变化!";
                } else {
                    rankingTip = "你当前在第" + ranking + "名,比上一次下降了" + (ranking - lastRanking) + "名!";
                }
            } else {
                rankingTip = BaseApp.getStringRes(R.string.you_is_out_of_ten_thousand_ranking);
            }
            // On a score board for the other gender, the not-in-category message replaces any
            // place text.
            if (flag.equals(SCORE_COMPARE) && CurrentUser.getLoginUser().getGender() != gender) {//非本人身份本人的gender
                rankingTip = BaseApp.getStringRes(R.string.your_are_not_in_this_gender_category);
            }
        }

        rankingTipTv.setText(rankingTip);
        if (flag.equals(SCORE_COMPARE)) {
            genderSwitch.setVisibility(View.VISIBLE);
            // The switch is checked when the viewed gender is 0.
            genderSwitch.setChecked(gender == 0);
        } else genderSwitch.setVisibility(View.GONE);
        CircleCompareAdapter adapterLv = new CircleCompareAdapter(getActivity(), operateHashMapList, flag);
        rankingLv.setAdapter(adapterLv);
        rankingLv.setOnItemClickListener(new CompareOperateItemClickListener(this));
        genderSwitch.setChangeListener(new CompareGenderChangeListener(this));
    }

    /**
     * Always sets gender to the logged-in user's value first. Gender 1 files the data as men's
     * scores and any other value as women's, whatever the flag.
     */
    public AirhealthSelfCircleCompareFragment setData(List<HashMap> hashMaps, JSONObject objectSM, Circle circle, String flag) {
        gender = CurrentUser.getLoginUser().getGender();
        if (gender == 1) {
            hashMapListScoreMen = hashMaps;
            scoreMenJs = objectSM;
        } else {
            hashMapListScoreWomen = hashMaps;
            scoreWomenJs = objectSM;
        }
        this.circle = circle;
        this.flag = flag;
        return this;
    }

    /**
     * Requests the ranking for this circle, the given flag and the currently viewed gender.
     */
    final void getDataFromServer(String flag) {
        AirhealthRequests.loadRace(getMainActivity(), circle.getServerId(), flag, gender, new CompareDataCallback(this, flag));
    }

    /**
     * Score comparison picks the men's set for gender 1 and the women's set otherwise. An
     * unrecognised flag leaves the previous selection unchanged.
     */
    private void setOperateHashMapList(String flag) {
        if (flag.equals(SCORE_COMPARE)) {
            if (gender == 1) {
                operateHashMapList = hashMapListScoreMen;
                operateJs=scoreMenJs;
            } else {
                operateHashMapList = hashMapListScoreWomen;
                operateJs=scoreWomenJs;
            }
        } else if (flag.equals(MEASUREMENT_COMPARE)) {
            operateHashMapList = hashMapListMeasure;
            operateJs=measureJs;
        } else if (flag.equals(KICKED_COMPARE)) {
            operateHashMapList = hashMapListGot;
            operateJs=gotJs;
        }
    }


}
